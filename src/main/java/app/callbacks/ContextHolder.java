/*
 * Wraps a Context in a public, reassignable field so it can be handed to other objects.
 */
package app.callbacks;

import android.content.Context;

public class ContextHolder
{
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
