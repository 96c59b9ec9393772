// Stand-in for the Play install-referrer state listener (the store's service is not here).
package lib.install.referrer.api;

public interface ReferrerStateCallback {
    void onSetupFinished(int responseCode);

    void onDisconnected();
}
