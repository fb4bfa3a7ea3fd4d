package com.renretra.messaging;

import android.content.Context;
import android.text.TextUtils;

import java.security.InvalidParameterException;

import org.json.JSONObject;

/**
 * Factory class for generating handlers of messages
 */
final class MessageHandlerFactory {

    private static final String[] keys;

    static {
        String[] decoded = new String[4];
        int count = unpack( "", '\b', decoded, 0 );
        unpack( "", '\u0002', decoded, count );
        keys = decoded;
    }

    /**
     * Splits a packed string into chunks, each following a length char, and stores them decoded
     */
    private static int unpack( String packed , int firstLength , String[] target , int index ) {
        int length = firstLength;
        int start = 0;
        while (true) {
            target[index++] = decode( packed.substring(start, start + length) );
            int end = start + length;
            if ( end >= packed.length() ) {
                return index;
            }
            length = packed.charAt(end);
            start = end + 1;
        }
    }

    private static String decode( String chunk ) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (mask(i % 7) ^ chars[i]);
            i++;
        } while ( i < chars.length );
        return new String(chars).intern();
    }

    private static int mask( int position ) {
        switch (position) {
            case 0:
                return 122;
            case 1:
                return 68;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 60;
            case 5:
                return 23;
            default:
                return 123;
        }
    }

    /**
     * Returns proper message handler for passed type
     */
    static MessageHandler createHandler( String msgType , Context context , JSONObject data ) {
        int f = AbstractMessage.flag;

        try {
            boolean matches = TextUtils.equals(msgType, keys[2]);

            if ( f == 0 ) {
                if ( matches ) {
                    return new KeyedJobMessage( context, data );
                }
                matches = TextUtils.equals(msgType, keys[3]);
            }

            if ( f == 0 ) {
                if ( matches ) {
                    return new NotificationProcessor( context, data );
                }
                matches = TextUtils.equals(msgType, keys[0]);
            }

            if ( !matches ) {
                throw new InvalidParameterException(keys[1]);
            }

            return new OpenStoreMessage(context, data);
        }
        catch ( InvalidParameterException ine ) {
            throw ine;
        }
    }
}
