// Stand-in for Fabric (not served): starts the given kits; nothing here reports anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
