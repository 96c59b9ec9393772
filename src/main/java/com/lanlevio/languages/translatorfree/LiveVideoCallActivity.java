/*
 * Runs a one-to-one video call over WebRTC, with a socket signalling server between the two sides.
 * onCreate shows a waiting countdown and asks a REST service for the user's status. An allowed
 * user gets a room name and ICE servers, and once camera and microphone are granted, startCall
 * sets up the renderers, the socket, the peer connection factory and the local tracks. Signalling
 * callbacks then drive maybeStartCall and the offer, answer and candidate exchange, and
 * startAudioAndTimer ends the wait. State is shared through the static iceServers list, Constant
 * fields and the signalling client's flags; hangUp tears it all down and finishes the screen.
 */
package com.lanlevio.languages.translatorfree;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AudioRecordErrorListener;
import app.callbacks.AudioTrackErrorListener;
import app.callbacks.BaseActivity;
import app.callbacks.CallAdListener;
import app.callbacks.CallAnimationRunnable;
import app.callbacks.CallCountdownTask;
import app.callbacks.CallTimerTask;
import app.callbacks.ReportReasonListener;
import app.network.ApiClient;
import app.video.chat.core.api.ApiService;
import app.emoji.EmojiAdapter;
import app.video.chat.core.webrtc.AppRTCAudioManager;
import app.video.chat.core.webrtc.AudioFocusListener;
import app.video.chat.core.webrtc.CustomPeerConnectionObserver;
import app.video.chat.core.webrtc.CustomSdpObserver;
import app.video.chat.core.webrtc.SignallingClient;
import app.video.chat.core.webrtc.VideoCallBluetoothManager;

import com.lanlevio.languages.translatorfree.retromodel.StunServerModel;
import com.lanlevio.languages.translatorfree.retromodel.VideoCallUserModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.socket.client.IO;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Every button and both renderers report taps to onClick, and startCall makes this activity the
 * signalling client's callback, so offers, answers, candidates and emoji messages arrive through
 * the overridden methods below. Those methods post their view work with runOnUiThread rather than
 * touching views directly.
 */
public class LiveVideoCallActivity extends BaseActivity implements View.OnClickListener, SignallingClient.SignalingInterface {
    /**
     * This list is static, so it outlives one activity. Each status response replaces it with its
     * servers, and the fallback servers in startCall are used only when the list is empty.
     */
    public static List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    public ImageView disconnectButton, bannerUserButton, micButton, cameraSwitchButton, likeButton;
    /**
     * Built in startCall after PeerConnectionFactory.initialize, and disposed and nulled in
     * hangUp. createPeerConnection uses it, so it must exist first; the localVideoTrack check in
     * maybeStartCall ensures that, because the track is made from this factory.
     */
    public PeerConnectionFactory peerConnectionFactory;
    /**
     * audioConstraints stays empty and goes only to createAudioSource; offerConstraints is rebuilt
     * on each createOffer.
     */
    public MediaConstraints audioConstraints, offerConstraints;
    public VideoSource videoSource;
    /**
     * Track id "100", fed by videoSource. A non-null value is how maybeStartCall knows that
     * startCall has finished building local media.
     */
    public VideoTrack localVideoTrack;
    public AudioSource audioSource;
    public AudioTrack localAudioTrack;
    /**
     * Created once per call through maybeStartCall and set to null in hangUp. sendAnswer,
     * onOfferReceived and onRemoteIceCandidate check it, so their callbacks do nothing once
     * teardown has cleared it.
     */
    public PeerConnection peerConnection;
    /**
     * One EGL context, shared by both renderers, the capture thread's SurfaceTextureHelper and the
     * codec factories. initRenderers creates it and hangUp releases it last.
     */
    public EglBase eglBase;
    public SurfaceViewRenderer remoteRenderer, localRenderer;
    /**
     * Created in onCreate, so checkUserStatus can store the room name in it before startCall
     * connects its socket.
     */
    public SignallingClient signallingClient;
    public TextView opponentNameText, callDurationText, nameFirstLetterText;
    public AdView bannerAdView, footerAdView;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoCapturer videoCapturer;
    public RelativeLayout bottomContainer, topContainer;
    /**
     * Whether the top and bottom control bars are shown; tapping either renderer flips it.
     */
    public boolean controlsVisible = true;
    /**
     * Matches both the mic button's icon and whether localAudioTrack is enabled. It starts true,
     * the state of a newly made track.
     */
    public boolean micEnabled = true;
    /**
     * Created in startAudioAndTimer and cancelled in hangUp. Both it and durationTask are
     * cancelled and nulled before each restart, so only one tick task runs at a time.
     */
    public Timer durationTimer;
    public TimerTask durationTask;
    public final Handler handler = new Handler();
    /**
     * Reset to 0 each time startAudioAndTimer restarts the duration timer.
     */
    public long elapsedSeconds = 0L;
    /**
     * Set only by the disconnect button, before it calls hangUp. hangUp reads it to skip the
     * disconnect toast, and onDestroy reads it to skip a second hangUp.
     */
    public boolean selfDisconnected = false;
    /**
     * The camera switch button flips it and sends it to the peer, which mirrors its remote view to
     * match.
     */
    public boolean isFrontCamera = true;
    /**
     * startAudioAndTimer creates it on first use; hangUp stops it and sets it to null.
     */
    public AppRTCAudioManager audioManager;
    public RelativeLayout waitingLayout;
    /**
     * Runs the waiting countdown from onCreate until cancelWaitingTimer. While it is non-null, the
     * status of a blocked user is asked for again.
     */
    public Timer waitingTimer;
    public TimerTask waitingTask;
    public TextView waitingTimeText;
    /**
     * onCreate sets it from Constant.getRandomNumber(10, 15) before the countdown task starts.
     */
    public long waitingTimeSeconds;
    /**
     * Taken from each status response body, whether the user is allowed or blocked.
     */
    public int videoCount;
    /**
     * Holds the delayed status recheck. cancelWaitingTimer clears every message posted to it.
     */
    public final Handler waitingHandler = new Handler();
    public int pendingCount;

    /**
     * The like button hides and shows it; onCreate gives it a reversed horizontal layout.
     */
    public RecyclerView emojiRecycler;
    public int selectedEmoji;
    public ImageView emojiImage;
    public InterstitialAd interstitialAd;
    public LinearLayout nativeAdsLayout;
    public EmojiAdapter emojiAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the call out of screenshots and screen recordings; the fullscreen flag
        // hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videocall_activity);

        remoteRenderer = findViewById(R.id.remote_gl_surface_view);
        localRenderer = findViewById(R.id.local_gl_surface_view);
        opponentNameText = findViewById(R.id.txtNameOfOpponent);
        opponentNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        callDurationText = findViewById(R.id.txtCallDuration);
        nameFirstLetterText = findViewById(R.id.txtNameFirstLetter);
        bottomContainer = findViewById(R.id.relBottomContainer);
        topContainer = findViewById(R.id.relTopContainer);
        disconnectButton = findViewById(R.id.imgDisconnectCall);
        bannerUserButton = findViewById(R.id.imgBannerUser);
        micButton = findViewById(R.id.imgMic);
        cameraSwitchButton = findViewById(R.id.imgCameraSwitch);
        likeButton = findViewById(R.id.imgLike);
        emojiImage = findViewById(R.id.imgSelectedEmoji);

        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        layoutManagerVertical.setStackFromEnd(true);
        emojiRecycler = findViewById(R.id.recylerViewSelectEmoji);
        // With a reversed horizontal layout, the first emoji sits at the end edge and the list
        // grows toward the start.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL, true);
        emojiRecycler.setLayoutManager(layoutManager1);
        // The adapter draws from Constant.emojiList and receives this activity.
        emojiAdapter = new EmojiAdapter(LiveVideoCallActivity.this, Constant.emojiList);
        emojiRecycler.setAdapter(emojiAdapter);

        waitingLayout = findViewById(R.id.relWaitingMessage);
        nativeAdsLayout = findViewById(R.id.linearAdsNative);
        waitingTimeText = findViewById(R.id.txtWaitingTimeCounter);

        // The full-screen ad is requested now, so it may already be loaded when back is pressed.
        // CallAdListener receives this activity for the ad's events.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen));
        AdRequest adRequestfull = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestfull);
        interstitialAd.setAdListener(new CallAdListener(this));

        // The footer banner comes from the layout and loads once; the adaptive banner in
        // loadBannerAd is a separate view added later.
        footerAdView = this.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        footerAdView.loadAd(request);

        // Each of these views routes its tap to onClick, which switches on the view id.
        remoteRenderer.setOnClickListener(this);
        localRenderer.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        bannerUserButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);


        // A fresh client for each screen. checkUserStatus fills in its roomName, and startCall
        // fills in its socket and callback.
        signallingClient = new SignallingClient();
        // The opponent of this call is not known until its first candidate arrives.
        Constant.opponentUserId = null;

        // The waiting panel covers the call until startAudioAndTimer hides it.
        waitingLayout.setVisibility(View.VISIBLE);
        // Cancels any countdown left on this instance before a new one is scheduled, so two
        // countdown tasks never tick at once.
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
        if (waitingTask != null) {
            waitingTask.cancel();
            waitingTask = null;
        }
        // The starting value for the countdown; CallCountdownTask receives this activity.
        waitingTimeSeconds = Constant.getRandomNumber(10,15);
        waitingTimer = new Timer();
        waitingTask = new CallCountdownTask(this);
        // With a delay of 0 and a period of 1000 ms, the first run happens at once and later runs
        // come every second, on the Timer's own thread rather than the UI thread.
        waitingTimer.schedule(waitingTask, 0, 1000);

        if (Constant.canShowAds(this)) {
            counter++;
            if (counter == 1) {
                counter = 0;
                if (Constant.canShowAds(this)) {
                    Constant.canShowAds(this);
                }
            }
        }

        // Starts the call flow. Everything that follows happens in the status response callback.
        checkUserStatus();
    }

    /**
     * Shows the loaded interstitial instead of leaving; without one, the screen finishes at once.
     * Finishing does not hang up here: onDestroy does that when selfDisconnected is false and the
     * signalling client is not yet closed.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.finish();
        }
    }

    /**
     * Static, so observer code can reach the activity. The first video track of the remote stream
     * is taken on the calling thread. Adding the remote renderer as its sink is posted to the UI
     * thread, where an exception is printed, not thrown.
     */
    public static void onRemoteStreamAdded(final LiveVideoCallActivity liveVideoCallActivity, MediaStream mediaStream) {

        final VideoTrack videoTrack = mediaStream.videoTracks.get(0);
        liveVideoCallActivity.runOnUiThread(() -> {
            try {
                videoTrack.addSink(liveVideoCallActivity.remoteRenderer);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Static bridges for callback objects. hangUpFromCallback ends the call fully;
     * finishFromCallback only finishes the activity, through the private superFinish, leaving call
     * teardown to onDestroy.
     */
    public static void hangUpFromCallback(LiveVideoCallActivity liveVideoCallActivity) {
        liveVideoCallActivity.hangUp();
    }

    public static void finishFromCallback(LiveVideoCallActivity liveVideoCallActivity) {
        liveVideoCallActivity.superFinish();
    }

    private void superFinish() {
        super.finish();
    }

    /**
     * Sends the current user's id and Constant.opponentUserId, which is the user id from the
     * latest remote candidate, or null if none has arrived. The response and failure callbacks
     * both hang up and show the same toast, so the call ends whatever the server answers.
     */
    public void blockUser() {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        String user_id = Constant.currentUser.getId();
        String blockKey = Constant.opponentUserId;
        Call<VideoCallUserModel> call = apiService.blockUser(user_id, blockKey);

        call.enqueue(new Callback<VideoCallUserModel>() {
            @Override
            public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {
                hangUpFromCallback(LiveVideoCallActivity.this);
                Toast.makeText(LiveVideoCallActivity.this, "Blocked user Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<VideoCallUserModel> call, Throwable t) {
                hangUpFromCallback(LiveVideoCallActivity.this);
                Toast.makeText(LiveVideoCallActivity.this, "Blocked user Successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the connection from the current iceServers list, so checkUserStatus or startCall must
     * have filled that list first.
     */
    public final void createPeerConnection() {
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(iceServers);
        // With TCP candidates off, only UDP candidates are gathered. Max-bundle with required RTCP
        // mux carries all media and control on one transport. Continual gathering keeps producing
        // candidates as networks change, each sent through onIceCandidate below. ECDSA is the key
        // type for the DTLS certificate.
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.keyType = PeerConnection.KeyType.ECDSA;
        // The observer for this connection sends local candidates to the peer, ends the call when
        // the ICE state reaches DISCONNECTED, and shows an added remote stream.
        peerConnection = peerConnectionFactory.createPeerConnection(configuration, new CustomPeerConnectionObserver("localPeerCreation") {

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                Log.d(logTag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
                SignallingClient client = signallingClient;
                // send the local candidate to the remote peer
                try {
                    // These key names must match the peer's onRemoteIceCandidate. It reads "id",
                    // "label" and "candidate" to rebuild the IceCandidate, and "nikename" and
                    // "user_id" for the name it shows and the id blockUser sends. An exception is
                    // only printed, and that candidate is not sent.
                    JSONObject object = new JSONObject();
                    object.put("type", "candidate");
                    object.put("label", iceCandidate.sdpMLineIndex);
                    object.put("id", iceCandidate.sdpMid);
                    object.put("candidate", iceCandidate.sdp);
                    object.put("nikename", Constant.getNickname(null));
                    object.put("device_id", Constant.getDeviceId());
                    object.put("user_id", Constant.currentUser.getId());
                    client.socket.emit("message", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
                Log.d(logTag, "onIceConnectionChange() called with: iceConnectionState = [" + newState + "]");
                if (newState != null) {
                    // The state is matched by name, and only DISCONNECTED ends the call here. The
                    // hangUp is posted to the UI thread because it releases views.
                    if (newState.toString().equals("DISCONNECTED")) {
                        runOnUiThread(() -> hangUpFromCallback(LiveVideoCallActivity.this));
                    }
                }
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                Log.d(logTag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
                LiveVideoCallActivity.onRemoteStreamAdded(LiveVideoCallActivity.this, mediaStream);
            }
        });


        // Stream "102" bundles audio track "101" and video track "100" from startCall. Both are
        // set together there, before the localVideoTrack check in maybeStartCall can let this
        // method run.
        MediaStream stream = peerConnectionFactory.createLocalMediaStream("102");
        stream.addTrack(localAudioTrack);
        stream.addTrack(localVideoTrack);
        peerConnection.addStream(stream);
    }

    /**
     * Answers a received offer, so onOfferReceived sets the remote description before calling
     * this. The answer becomes the local description and goes out through the signalling client.
     * The null check skips both steps when hangUp has cleared the connection before this
     * asynchronous callback runs.
     */
    public final void sendAnswer() {
        peerConnection.createAnswer(new CustomSdpObserver("localCreateAns") {
            @Override
            public void onCreateSuccess(SessionDescription rtcSdp) {
                super.onCreateSuccess(rtcSdp);
                if (peerConnection != null) {
                    Log.e("testing", "doAnswer : onCreateSuccess " + rtcSdp);
                    peerConnection.setLocalDescription(new CustomSdpObserver("localSetLocal"), rtcSdp);
                    signallingClient.emitSessionDescription(rtcSdp);
                }
            }
        }, new MediaConstraints());
    }


    /**
     * Only the initiator calls this, from maybeStartCall. The mandatory constraints ask the peer
     * to send both audio and video to this side. On success, the offer becomes the local
     * description and is sent, and the peer's answer comes back through onAnswerReceived.
     */
    public final void createOffer() {

        offerConstraints = new MediaConstraints();
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));


        peerConnection.createOffer(new CustomSdpObserver("localCreateOffer") {
            @Override
            public void onCreateSuccess(SessionDescription rtcSdp) {
                super.onCreateSuccess(rtcSdp);
                peerConnection.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), rtcSdp);
                signallingClient.emitSessionDescription(rtcSdp);

            }
        }, offerConstraints);
    }

    /**
     * Scales by the horizontal pixel density, xdpi over 160, and rounds. With xdpi at 320 the
     * factor is 2.0, so dpToPx(150) returns 300 and dpToPx(100) returns 200.
     */
    public int dpToPx(int i) {
        return Math.round(getResources().getDisplayMetrics().xdpi / 160.0f * i);
    }


    /**
     * Asks the server whether this user may call, sending user id, device id and nickname. A null
     * body leaves the waiting countdown running with no call. On an allowed status, the room name
     * and ICE servers are stored, permissions are checked and startCall runs. On a block, the user
     * is either polled again or shown a dialog.
     */
    public void checkUserStatus() {
        String user_id;
        String device_id;
        String nickname;

        user_id = Constant.currentUser.getId();
        device_id = Constant.getDeviceId();
        nickname = Constant.getNickname(this);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<VideoCallUserModel> call = apiService.getUserStatus(user_id, device_id, nickname);

        call.enqueue(new Callback<VideoCallUserModel>() {
            @Override
            public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {

                VideoCallUserModel videoCallUserModel = response.body();

                if (videoCallUserModel != null) {
                    videoCount = videoCallUserModel.getVideo_count();
                    Constant.videoLink = videoCallUserModel.getVideo_link();
                    // A true status means the user may call now.
                    if (videoCallUserModel.isStatus()) {
                        Constant.isBlocked = false;
                        Constant.blockMessage = "user_block";
                        Constant.localVideoMode = videoCallUserModel.getVideo_status();


                        videoCallUserModel.getUser_id();
                        // Must be set before startCall, which joins this room and listens for
                        // offers on an event of the same name.
                        signallingClient.roomName = videoCallUserModel.getRoom_id();

                        iceServers = new ArrayList<>();
                        ArrayList<StunServerModel> stunServerModels = videoCallUserModel.getStun_server();
                        if (stunServerModels != null && stunServerModels.size() > 0) {

                            for (int i = 0; i < stunServerModels.size(); i++) {

                                StunServerModel stunServer = stunServerModels.get(i);
                                // Each entry's url, username and password become one IceServer, in
                                // the order the response lists them.
                                PeerConnection.IceServer ice = PeerConnection.IceServer.builder(stunServer.getUrl()).setUsername(stunServer.getUnm()).setPassword(stunServer.getPsw()).createIceServer();

                                iceServers.add(ice);
                            }

                        }

                        // Starts at once only if CAMERA and RECORD_AUDIO are both already granted.
                        // Otherwise both are requested with code 1, and the result handler decides
                        // whether the call starts.
                        if (ContextCompat.checkSelfPermission(LiveVideoCallActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(LiveVideoCallActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                            ActivityCompat.requestPermissions(LiveVideoCallActivity.this, perms, 1);
                            return;
                        }

                        startCall();

                    } else {
                        Constant.isBlocked = true;
                        // A null message is treated like the default "user_block" and so takes the
                        // polling path.
                        if (videoCallUserModel.getBlock_message() != null) {
                            Constant.blockMessage = videoCallUserModel.getBlock_message();
                        } else {
                            Constant.blockMessage = "user_block";
                        }

                        // The default "user_block" message asks for the status again a second
                        // later, while the waiting countdown runs, instead of showing the dialog;
                        // any other message is shown in a blocking dialog whose button hangs up.
                        if (Constant.blockMessage.equals("user_block")) {
                            // waitingTimer is null after cancelWaitingTimer, so polling stops once
                            // a peer connects or the call is hung up.
                            if (waitingTimer != null) {
                                waitingHandler.postDelayed(LiveVideoCallActivity.this::checkUserStatus, 1000);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LiveVideoCallActivity.this);
                            // The dialog's fields are set directly on the builder's parameters.
                            // Its Exit button hangs up, which also finishes the screen.
                            builder.P.mTitle = "Banned";
                            builder.P.mMessage = Constant.blockMessage;
                            builder.P.mPositiveButtonText = "Exit";
                            builder.P.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    hangUpFromCallback(LiveVideoCallActivity.this);
                                }
                            };
                            builder.show();
                        }


                    }
                }
            }

            // A network failure is ignored, and the countdown keeps running.
            @Override
            public void onFailure(Call<VideoCallUserModel> call, Throwable t) {

            }
        });

    }

    /**
     * Tears the call down in dependency order and finishes the activity even when a step throws.
     * Timers stop first. The peer connection closes before the signalling socket, and before the
     * factory that made it is disposed. Capture, the texture helper and the sources go before the
     * factory, and eglBase goes after everything that drew with its context.
     */
    public final void hangUp() {
        try {
            if (durationTimer != null) {
                durationTimer.cancel();
                durationTimer = null;
            }
            if (durationTask != null) {
                durationTask.cancel();
                durationTask = null;
            }
            // Also drops any pending status recheck.
            cancelWaitingTimer();
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }
            // onDestroy checks the signalling client's closed flag to avoid running hangUp a
            // second time.
            signallingClient.close();

            if (localRenderer != null) {
                localRenderer.release();
                localRenderer = null;
            }

            if (remoteRenderer != null) {
                remoteRenderer.release();
                remoteRenderer = null;
            }
            // Capture is stopped before the capturer is disposed.
            if (videoCapturer != null) {
                videoCapturer.stopCapture();
                videoCapturer.dispose();
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }

            // With the field nulled, a later startAudioAndTimer would build a new manager.
            if (audioManager != null) {
                audioManager.stop();
                audioManager = null;
            }
            // Ends the internal trace capture that startCall turned on with
            // setEnableInternalTracer(true).
            PeerConnectionFactory.stopInternalTracingCapture();


        } catch (Exception e) {
            // An exception skips the remaining releases, but the finally block still finishes the
            // screen.
            e.printStackTrace();
        } finally {
            // Both branches finish; the toast appears only when this user's disconnect button did
            // not start the hang-up.
            if (selfDisconnected) {
                finish();
            } else {
                Toast.makeText(this, "caller disconnect your call", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Changes a view, so it must run on the UI thread; startAudioAndTimer posts it there.
     */
    public void hideWaitingLayout() {
        waitingLayout.setVisibility(View.GONE);
        cancelWaitingTimer(); // Stop the timer when client connects
    }


    /**
     * Must run before the factory and capture setup in startCall, which use eglBase's context. The
     * remote view fills the screen and crops to do so; the local view fits its whole frame inside
     * its box.
     */
    public final void initRenderers() {

        eglBase = EglBase.create();
        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // Keeps the local surface drawn above the remote one where they overlap.
        localRenderer.setZOrderMediaOverlay(true);
        localRenderer.setEnableHardwareScaler(true);

        // The later call wins, so the local view ends with hardware scaling turned off.
        localRenderer.setEnableHardwareScaler(false);

    }

    /**
     * On the side that is not the initiator, the first offer starts the call through
     * maybeStartCall. The offer then becomes the remote description, an answer is sent, and the
     * local view shrinks into the corner box. With no peer connection at that point, the offer is
     * dropped.
     */
    @Override
    public void onOfferReceived(final JSONObject data) {
        if (!signallingClient.isInitiator && !signallingClient.isStarted) {
            maybeStartCall();
        }
        try {

            if (peerConnection != null) {
                peerConnection.setRemoteDescription(new CustomSdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp")));
                sendAnswer();
                setLocalVideoLayout(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The initiator's side of the exchange. The type string is lowercased into its canonical form,
     * so "ANSWER" and "answer" both give Type.ANSWER. The local view then moves into the same
     * corner box that setLocalVideoLayout(true) uses, and audio and the timer start. A JSON error
     * skips the rest, startAudioAndTimer included.
     */
    @Override
    public void onAnswerReceived(JSONObject data) {

        try {
            peerConnection.setRemoteDescription(new CustomSdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
            runOnUiThread(() -> {
                if (localRenderer != null) {
                    FrameLayout.LayoutParams params;
                    if (true) {
                        params = (FrameLayout.LayoutParams) localRenderer.getLayoutParams();
                        // With xdpi at 320 the box is 200 by 300 pixels; the margins of 10 are in
                        // pixels, not dp.
                        params.height = dpToPx(150);
                        params.width = dpToPx(100);
                        params.setMargins(10, 10, 10, 10);
                        params.gravity = Gravity.END;
                    } else {
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }

                    localRenderer.setLayoutParams(params);
                }
            });

            // onPeerJoined may already have started audio and the timer. In that case this call
            // finds the manager running and only restarts the duration timer from 0.
            startAudioAndTimer();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The peer sends this flag from its camera switch button, and the remote view is mirrored
     * while the flag is true.
     */
    @Override
    public void onCameraFlagReceived(JSONObject data) {
        try {
            boolean cameraFlag = data.getBoolean("cameraFlag");
            remoteRenderer.setMirror(cameraFlag);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the peer, through the signalling client, that local media is ready.
     */
    @Override
    public void onUserMediaGranted() {

        signallingClient.emitMessage("got user media");
    }

    /**
     * Runs for each remote candidate. Each one also carries the sender's nickname and user id, so
     * the name, its capital first letter and Constant.opponentUserId are refreshed every time, and
     * the last candidate wins; for "sam" the letter shown is "S". The candidate itself is added on
     * the calling thread, and is dropped if no peer connection exists yet.
     */
    @Override
    public void onRemoteIceCandidate(final JSONObject data) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String profileName = data.getString("nikename");

                        Constant.opponentUserId = data.getString("user_id");
                        if (profileName != null && !profileName.equals("")) {
                            // An empty name leaves the previous letter in place, though the name
                            // text is still set.
                            char ch = profileName.charAt(0);
                            nameFirstLetterText.setText(String.valueOf(ch).toUpperCase());
                        }
                        opponentNameText.setText(profileName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            if (peerConnection != null) {
                peerConnection.addIceCandidate(new IceCandidate(data.getString("id"), data.getInt("label"), data.getString("candidate")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Another user has joined the room, so this side says its local media is ready and starts
     * audio and the timer.
     */
    @Override
    public void onPeerJoined() {
        signallingClient.emitMessage("got user media");
        startAudioAndTimer();
    }


    /**
     * The name and count go to CallAnimationRunnable on the UI thread.
     */
    @Override
    public void onEmojiReceived(JSONObject data) {
        try {
            String emoji = data.getString("emoji_name");
            int emoji_count = data.getInt("emoji_count");
            runOnUiThread(new CallAnimationRunnable(this, emoji_count, emoji));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, so peer connection setup always happens there. It does nothing until
     * startCall has made the local video track and the signalling client reports the channel
     * ready. Setting isStarted makes any later call a no-op. Only the initiator sends an offer;
     * the other side waits for onOfferReceived.
     */
    @Override
    public void maybeStartCall() {

        runOnUiThread(() -> {
            if (!signallingClient.isStarted && localVideoTrack != null) {
                if (signallingClient.isChannelReady) {
                    createPeerConnection();
                    signallingClient.isStarted = true;
                    if (signallingClient.isInitiator) {
                        createOffer();
                    }
                }
            }
        });
    }


    /**
     * Removing the container's views first keeps a single banner even when startAudioAndTimer runs
     * twice. The width in dp is the pixel width over the density: 1080 pixels at a density of 3.0
     * gives 360. If no adaptive size comes back, the standard BANNER size is used.
     */
    public void loadBannerAd() {
        if (Constant.canShowAds(this)) {

            LinearLayout adContainer = findViewById(R.id.linearAdsBanner);
            adContainer.removeAllViews();
            if (Constant.canShowAds(this)) {
                bannerAdView = new AdView(this);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                if (adSize == null) {
                    adSize = AdSize.BANNER;
                }
                bannerAdView.setAdSize(adSize);
                bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner));
                AdRequest.Builder builder = new AdRequest.Builder();
                adContainer.addView(bannerAdView);
                bannerAdView.loadAd(builder.build());
            }
        }
    }

    /**
     * Runs on the UI thread, from the status callback or the permission result. The order matters:
     * initRenderers creates eglBase, the socket is set up, PeerConnectionFactory is initialized
     * before the factory is built, and the tracks must exist before maybeStartCall can create the
     * peer connection.
     */
    public void startCall() {


        initRenderers();

        if ((iceServers == null) || (iceServers != null && iceServers.size() == 0)) {
            iceServers = new ArrayList<>();
            // The fallback list holds one STUN server and one TURN entry with a username and
            // password.
            PeerConnection.IceServer s1 = PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer();
            iceServers.add(s1);

            PeerConnection.IceServer s2 = PeerConnection.IceServer.builder("turn:numb.viagenie.ca")
                    .setUsername("YOUR_TURN_USERNAME")
                    .setPassword("YOUR_TURN_PASSWORD")
                    .createIceServer();
            iceServers.add(s2);
        }

        // Set before the socket connects, so every signalling event has a callback to reach.
        signallingClient.callback = this;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, signallingClient.trustManagers, null);

            // Creates a socket for the URL from Constant; connect() starts connecting in the
            // background and returns at once.
            signallingClient.socket = IO.socket(Constant.getSocketUrl());


            signallingClient.socket.connect();
            Log.d("SignallingClient", "init() called");

            // Joins only when checkUserStatus has stored a non-empty room name.
            if (!signallingClient.roomName.isEmpty()) {
                signallingClient.joinRoom(signallingClient.roomName);

            }

            signallingClient.socket.on("created", args -> signallingClient.onCreated(args));
            signallingClient.socket.on("full", SignallingClient::onFull);
            signallingClient.socket.on("join", args -> signallingClient.onJoin(args));
            // Offers arrive on an event named after the room, so roomName must be set before this
            // line.
            signallingClient.socket.on(signallingClient.roomName, args -> signallingClient.onOffer(args));
            signallingClient.socket.on("log", SignallingClient::onLog);
            signallingClient.socket.on("bye", args -> signallingClient.onBye(args));
            signallingClient.socket.on("message", args -> signallingClient.onMessage(args));


        } catch (URISyntaxException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }


        // initialize must run before the factory is built. The field trial string turns on a VP8
        // codec option, and the internal tracer turned on here is the one hangUp stops.
        final PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(this)
                        .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                        .setEnableInternalTracer(true)
                        .createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The two flags turn on the VP8 hardware encoder option and H.264 High Profile. The
        // encoder and decoder share eglBase's context for hardware coding.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                new DefaultVideoEncoderFactory(
                        eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

        AudioRecordErrorListener audioRecordErrorListener = new AudioRecordErrorListener(this);
        AudioTrackErrorListener audioTrackErrorListener = new AudioTrackErrorListener(this);
        // Hardware echo cancelling and noise suppression are off, leaving that work to WebRTC's
        // own audio processing. Record and playback errors go to listeners that hold this
        // activity.
        AudioDeviceModule audioDeviceModule = JavaAudioDeviceModule.builder(this)
                .setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .setAudioRecordErrorCallback(audioRecordErrorListener)
                .setAudioTrackErrorCallback(audioTrackErrorListener)
                .createAudioDeviceModule();

        peerConnectionFactory = PeerConnectionFactory
                .builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();


        // A front camera is preferred; otherwise the first other camera that yields a capturer is
        // used. If no camera yields one, capturer stays null and no capture is started; the video
        // track then gets a source that no camera feeds.
        final Camera1Enumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();
        CameraVideoCapturer capturer = null;

// First, try to find front facing camera
        Logging.d(Constant.TAG, "Looking for front facing cameras.");
        for (final String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(Constant.TAG, "Creating front facing camera capturer.");
                final CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    capturer = videoCapturer;
                    break;
                }
            }
        }

// Front facing camera not found, try something else
        if (capturer == null) {
            for (final String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    final CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                    if (videoCapturer != null) {
                        capturer = videoCapturer;
                        break;
                    }
                }
            }
        }
        // Kept in a field so that hangUp can stop it and the camera button can switch it.
        this.videoCapturer = capturer;

        audioConstraints = new MediaConstraints();
        MediaConstraints videoConstraints = new MediaConstraints();
        // The texture helper runs a thread named "CaptureThread" on eglBase's context, and the
        // capturer hands its frames to the video source's observer.
        if (videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            videoCapturer.initialize(surfaceTextureHelper, this, videoSource.getCapturerObserver());
        } else {
            videoSource = peerConnectionFactory.createVideoSource(false);
        }
        // Tracks "100" and "101" are later put into stream "102" by createPeerConnection.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);

        //create an AudioSource instance
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);


        if (videoCapturer != null) {
            // Asks the camera for 1024 by 720 at 30 frames a second.
            videoCapturer.startCapture(1024, 720, 30);
        }

        // The local preview. Both views start mirrored; onCameraFlagReceived later sets the remote
        // view's mirroring from the peer.
        localVideoTrack.addSink(localRenderer);
        localRenderer.setMirror(true);
        remoteRenderer.setMirror(true);


        // Only the initiator starts from here; the other side starts on its first offer.
        if (signallingClient.isInitiator) {
            maybeStartCall();
        }
    }

    /**
     * Ends the wait and starts call audio and the duration timer; onPeerJoined and
     * onAnswerReceived both call it. The audio manager's start is written inline: it saves the
     * audio state, takes audio focus, switches to communication mode, starts Bluetooth headset
     * detection and listens for wired headsets. If the manager is already running, only the timer
     * restarts.
     */
    public void startAudioAndTimer() {

        // The two posts run on the UI thread in order, so the waiting panel and its countdown are
        // gone before the banner loads.
        runOnUiThread(this::hideWaitingLayout);
        runOnUiThread(this::loadBannerAd);

        Context context = getApplicationContext();
        // One manager per call, so that its guard stops a second start (onPeerJoined, then onAnswerReceived).
        if (audioManager == null) {
            audioManager = new AppRTCAudioManager(context);
        }

        Log.d(Constant.TAG, "Starting the audio manager...");
        AppRTCAudioManager manager = audioManager;
        // Device changes go to handleAudioDevicesChanged with this activity.
        AppRTCAudioManager.AudioManagerEvents events =
                (device, availableDevices) -> handleAudioDevicesChanged(this, device, availableDevices);
        AppRTCAudioManager.AudioManagerState running = AppRTCAudioManager.AudioManagerState.RUNNING;
        Log.d("AppRTCAudioManager", "start");
        if (manager.amState == running) {
            Log.e("AppRTCAudioManager", "AudioManager is already active");
        } else {
            Log.d("AppRTCAudioManager", "AudioManager starts...");
            manager.audioManagerEvents = events;
            manager.amState = running;
            // The audio mode, speakerphone state and mute state from before the call are saved on
            // the manager before any of them is changed below.
            manager.savedAudioMode = manager.audioManager.getMode();
            manager.savedIsSpeakerPhoneOn = manager.audioManager.isSpeakerphoneOn();
            manager.savedIsMicrophoneMute = manager.audioManager.isMicrophoneMute();

            // look for a wired headset or a USB audio device
            boolean hasWiredHeadset = false;
            // From API 23, a wired headset or a USB audio device counts; earlier versions ask
            // isWiredHeadsetOn instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (AudioDeviceInfo deviceInfo : manager.audioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
                    int type = deviceInfo.getType();
                    if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        Log.d("AppRTCAudioManager", "hasWiredHeadset: found wired headset");
                        hasWiredHeadset = true;
                        break;
                    }
                    if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                        Log.d("AppRTCAudioManager", "hasWiredHeadset: found USB audio device");
                        hasWiredHeadset = true;
                        break;
                    }
                }
            } else {
                hasWiredHeadset = manager.audioManager.isWiredHeadsetOn();
            }
            manager.hasWiredHeadset = hasWiredHeadset;

            AudioFocusListener focusListener = new AudioFocusListener(manager);
            manager.audioFocusChangeListener = focusListener;
            // Asks for transient focus on the voice-call stream. A refusal is only logged, and the
            // call goes on.
            if (manager.audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d("AppRTCAudioManager", "Audio focus request granted for VOICE_CALL streams");
            } else {
                Log.e("AppRTCAudioManager", "Audio focus request failed");
            }
            // Communication mode is the audio mode for voice-over-IP calls; any microphone mute is
            // then cleared.
            manager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (manager.audioManager.isMicrophoneMute()) {
                manager.audioManager.setMicrophoneMute(false);
            }
            // The selection is reset to NONE and the device list emptied before
            // updateAudioDeviceState runs.
            manager.userSelectedAudioDevice = AppRTCAudioManager.AudioDevice.NONE;
            manager.selectedAudioDevice = AppRTCAudioManager.AudioDevice.NONE;
            manager.audioDevices.clear();

            VideoCallBluetoothManager bluetoothManager = manager.bluetoothManager;
            Log.d("VideoCallBluetoothManager", "start");
            // Bluetooth start needs the BLUETOOTH permission and an UNINITIALIZED state. Each
            // failure path only logs and leaves the state as it was, so the call goes on without
            // Bluetooth headset support.
            if (bluetoothManager.context.checkPermission("android.permission.BLUETOOTH", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                Log.w("VideoCallBluetoothManager", "Process (pid=" + Process.myPid() + ") lacks BLUETOOTH permission");
            } else if (bluetoothManager.bluetoothState != VideoCallBluetoothManager.State.UNINITIALIZED) {
                Log.w("VideoCallBluetoothManager", "Invalid BT state");
            } else {
                bluetoothManager.bluetoothHeadset = null;
                bluetoothManager.bluetoothDevice = null;
                bluetoothManager.scoConnectionAttempts = 0;
                // Null on a device without Bluetooth.
                bluetoothManager.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothManager.bluetoothAdapter == null) {
                    Log.w("VideoCallBluetoothManager", "Device does not support Bluetooth");
                } else if (!bluetoothManager.audioManager.isBluetoothScoAvailableOffCall()) {
                    Log.e("VideoCallBluetoothManager", "Bluetooth SCO audio is not available off call");
                } else {
                    BluetoothAdapter adapter = bluetoothManager.bluetoothAdapter;
                    Log.d("VideoCallBluetoothManager", "BluetoothAdapter: enabled=" + adapter.isEnabled()
                            + ", state=" + bluetoothManager.stateToString(adapter.getState())
                            + ", name=" + adapter.getName() + ", address=" + adapter.getAddress());
                    // Paired devices are only logged.
                    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                    if (!bondedDevices.isEmpty()) {
                        Log.d("VideoCallBluetoothManager", "paired devices:");
                        for (BluetoothDevice bondedDevice : bondedDevices) {
                            Log.d("VideoCallBluetoothManager", " name=" + bondedDevice.getName()
                                    + ", address=" + bondedDevice.getAddress());
                        }
                    }
                    Context bluetoothContext = bluetoothManager.context;
                    BluetoothProfile.ServiceListener serviceListener = bluetoothManager.bluetoothServiceListener;
                    // Profile 1 is BluetoothProfile.HEADSET. The proxy arrives later at the
                    // manager's service listener.
                    if (!bluetoothManager.bluetoothAdapter.getProfileProxy(bluetoothContext, serviceListener, 1)) {
                        Log.e("VideoCallBluetoothManager", "BluetoothAdapter.getProfileProxy(HEADSET) failed");
                    } else {
                        IntentFilter headsetFilter = new IntentFilter();
                        headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                        headsetFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                        BroadcastReceiver headsetReceiver = bluetoothManager.bluetoothHeadsetReceiver;
                        // Headset connection and audio state changes go to the manager's receiver.
                        bluetoothManager.context.registerReceiver(headsetReceiver, headsetFilter);
                        Log.d("VideoCallBluetoothManager", "HEADSET profile state: "
                                + bluetoothManager.stateToString(bluetoothManager.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)));
                        Log.d("VideoCallBluetoothManager", "Bluetooth proxy for headset profile has started");
                        // Reached only when both the proxy request and the receiver registration
                        // have gone through.
                        bluetoothManager.bluetoothState = VideoCallBluetoothManager.State.HEADSET_UNAVAILABLE;
                        Log.d("VideoCallBluetoothManager", "start done: BT state=" + bluetoothManager.bluetoothState);
                    }
                }
            }

            // Picks an audio device now; the HEADSET_PLUG receiver then follows later plugging and
            // unplugging.
            manager.updateAudioDeviceState();
            BroadcastReceiver wiredHeadsetReceiver = manager.wiredHeadsetReceiver;
            IntentFilter plugFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            manager.context.registerReceiver(wiredHeadsetReceiver, plugFilter);
            Log.d("AppRTCAudioManager", "AudioManager started");
        }

        // Any previous duration timer is cancelled, so repeated calls never leave two running.
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }

        // Reset call duration timer
        elapsedSeconds = 0;

        // Start the call duration timer to update every second
        durationTimer = new Timer();
        durationTask = new CallTimerTask(this);
        // First tick at once, then one every second on the timer's thread.
        durationTimer.schedule(durationTask, 0, 1000);

    }

    public final void onAudioDevicesChanged() {


    }

    /**
     * Forwards to onAudioDevicesChanged, passing on neither the device nor the set.
     */
    public static void handleAudioDevicesChanged(LiveVideoCallActivity activity, AppRTCAudioManager.AudioDevice device, Set availableAudioDevices) {
        activity.onAudioDevicesChanged();
    }

    @Override
    public void onDestroy() {
        // Clears the process-wide default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Pressing hang up, or any other hangUp (which closes the signalling client), has already
        // ended the call, so it is skipped here; any other way of destroying the screen ends it.
        if (!selfDisconnected && !signallingClient.closed) {
            hangUp();
        }

        // The adaptive banner is destroyed with the screen.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        // The adaptive banner is paused and resumed along with the activity.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.imgMic: {

                // Nothing happens before startCall has made the audio track. A disabled track
                // stays attached to the stream but carries no sound to the peer.
                if (localAudioTrack != null) {
                    if (micEnabled) {
                        micEnabled = false;
                        micButton.setImageResource(R.drawable.ic_mic_off_icon);
                        localAudioTrack.setEnabled(false);
                    } else {
                        micEnabled = true;
                        micButton.setImageResource(R.drawable.ic_mic_on_icon);
                        localAudioTrack.setEnabled(true);
                    }
                }
                break;
            }
            case R.id.imgCameraSwitch: {

                // Flips first, so the mirror flag and the message both describe the new camera.
                // The "camera" message with "cameraFlag" is read by the peer's
                // onCameraFlagReceived. A send error is only printed, and the camera still
                // switches. switchCamera moves to the next camera, with no completion handler.
                isFrontCamera = !isFrontCamera;

                //change the local video's mirror flag, and switch the local camera
                localRenderer.setMirror(isFrontCamera);

                //send the mirror flag to the remote peer
                boolean cameraFlag = isFrontCamera;
                Log.d("SignallingClient", "ChatMessage() called with: message = [" + cameraFlag + "]");
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", "camera");
                    message.put("cameraFlag", cameraFlag);
                    signallingClient.socket.emit("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                break;
            }
            case R.id.remote_gl_surface_view:
            case R.id.local_gl_surface_view: {

                // One tap on either renderer hides or shows both bars together.
                controlsVisible = !controlsVisible;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                if (controlsVisible) {
                    topContainer.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);

                } else {
                    topContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                }
                transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_FADE;
                transaction.commit();
                break;
            }
            case R.id.imgDisconnectCall: {

                // Set before hangUp, so the screen finishes without the disconnect toast and
                // onDestroy does not hang up again.
                selfDisconnected = true;
                hangUp();
                break;
            }
            case R.id.imgLike: {
                // Toggles the emoji list between shown and gone.
                if (emojiRecycler.getVisibility() == View.VISIBLE) {
                    emojiRecycler.setVisibility(View.GONE);
                } else {
                    emojiRecycler.setVisibility(View.VISIBLE);
                }

                break;
            }
            case R.id.imgBannerUser: {
                // The four reasons appear as a list, and a tap goes to ReportReasonListener, which
                // holds the same array.
                CharSequence[] reason = {"Incorrect Detail", "Sexual Contentious", "Harassment & Repulsive Language", "Unreasonable Demand"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ReportReasonListener reasonListener = new ReportReasonListener(this, reason);
                builder.P.mItems = reason;
                builder.P.mOnClickListener = reasonListener;
                builder.show();
                break;
            }


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from checkUserStatus, with CAMERA and RECORD_AUDIO in that order.
        // The call starts only when both results are granted; any other result closes the
        // screen.
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startCall();
            return;
        }
        finish();
    }

    /**
     * Idempotent. Both the timer and its task are cancelled and set to null, and a pending status
     * check is dropped, so this may be called both when the peer connects and again from hangUp.
     */
    public void cancelWaitingTimer() {
        waitingHandler.removeCallbacksAndMessages(null);

        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
        if (waitingTask != null) {
            waitingTask.cancel();
            waitingTask = null;
        }
    }

    /**
     * onOfferReceived calls it with true, which moves the local view into a 100 by 150 dp box at
     * the end edge with 10-pixel margins; false makes it fill its parent. The change is posted to
     * the UI thread because it alters layout.
     */
    public final void setLocalVideoLayout(boolean isLocalCall) {
        runOnUiThread(() -> {
            if (localRenderer != null) {
                FrameLayout.LayoutParams params;
                if (isLocalCall) {
                    params = (FrameLayout.LayoutParams) localRenderer.getLayoutParams();
                    params.height = dpToPx(150);
                    params.width = dpToPx(100);
                    params.setMargins(10, 10, 10, 10);
                    params.gravity = Gravity.END;
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }

                localRenderer.setLayoutParams(params);
            }
        });

    }
}
