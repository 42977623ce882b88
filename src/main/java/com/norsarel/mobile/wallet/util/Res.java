/*
 * Looks up resources by name at run time, always in the app's own package, rather than through
 * generated constants. The identifiers class turns a name and a type into an id. The top-level
 * string, drawable and color methods then resolve that id into a value, turning a missing resource
 * into null or 0 instead of an exception.
 */
package com.norsarel.mobile.wallet.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class Res {

    public static class identifiers {

        public static int id(Context context, String identifier){
            return getIdentifier(context, identifier, "id");
        }

        public static int layout(Context context, String identifier){
            return getIdentifier(context, identifier, "layout");
        }

        public static int string(Context context, String identifier){
            return getIdentifier(context, identifier, "string");
        }

        public static int drawable(Context context, String identifier){
            return getIdentifier(context, identifier, "drawable");
        }
        public static int color(Context context, String identifier) {
            return getIdentifier(context, identifier, "color");
        }


    }

    /**
     * Resources.getIdentifier returns 0 when no resource has that name and type. The methods below
     * rely on a lookup with id 0 throwing NotFoundException, which they catch.
     */
    public static int getIdentifier(Context context, String name, String type){
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Returns null for an unknown key; for example, WalletActions falls back to its default
     * identifier when "intent_identifier" resolves to null here.
     */
    public static String string(Context context, String key){
        String result = null;
        try {
            result = context.getString(identifiers.string(context, key));
        }catch(Resources.NotFoundException e){
        }
        return result;
    }

    public static Drawable drawable(Context context, String key){
        Drawable result = null;
        try {
            result = context.getResources().getDrawable(identifiers.drawable(context, key));
        }catch(Resources.NotFoundException e){
        }
        return result;
    }

    /**
     * A missing color yields 0, the same int as a fully transparent color, so callers cannot tell
     * the two apart.
     */
    public static int color(Context context, String key) {
        int result = 0;

        try {
            result = context.getResources().getColor(identifiers.color(context, key));
        } catch (Resources.NotFoundException e) {
        }

        return result;
    }

}
