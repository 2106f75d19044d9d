/*
 * Message record with a text form. parse splits a string on "%;%" into twelve string fields, and
 * serialize joins the same fields back in the same order. The two bitmaps are not part of that
 * text.
 */
package dadi.aouu.model;

import android.graphics.Bitmap;

public final class MessageRecord {
    public String sender;
    public Bitmap avatar;
    public String receiver;
    public String subject;
    public String time;
    public String messageType;
    public String status;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String extra6;
    public Bitmap image;

    public static MessageRecord parse(String packedData) {
        // split keeps trailing empty parts, so empty trailing extras arrive as empty strings;
        // the length checks below cover shorter packed forms.
        String[] buffer = packedData.split("\\%;%", -1);
        MessageRecord msg = new MessageRecord();

        // At least seven parts are needed, since indexes 0 to 6 are read without checks; fewer
        // parts make this throw. For example, "a%;%b%;%c%;%d%;%e%;%f%;%g" gives seven parts, and
        // extra2 to extra6 become empty strings. Parts past the twelfth are ignored.
        msg.sender = buffer[0];
        msg.receiver = buffer[1];
        msg.subject = buffer[2];
        msg.time = buffer[3];
        msg.messageType = buffer[4];
        msg.status = buffer[5];
        msg.extra1 = buffer[6];

        if (buffer.length < 8) {
            msg.extra2 = "";
        } else {
            msg.extra2 = buffer[7];
        }

        if (buffer.length < 9) {
            msg.extra3 = "";
        } else {
            msg.extra3 = buffer[8];
        }

        if (buffer.length < 10) {
            msg.extra4 = "";
        } else {
            msg.extra4 = buffer[9];
        }

        if (buffer.length < 11) {
            msg.extra5 = "";
        } else {
            msg.extra5 = buffer[10];
        }

        if (buffer.length < 12) {
            msg.extra6 = "";
        } else {
            msg.extra6 = buffer[11];
        }

        return msg;
    }

    /**
     * Always writes twelve fields with eleven separators. A null field is written as "null", and a
     * field containing "%;%" would shift the fields that parse reads back.
     */
    public final String serialize() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(sender);
        buffer.append("%;%");

        buffer.append(receiver);
        buffer.append("%;%");

        buffer.append(subject);
        buffer.append("%;%");

        buffer.append(time);
        buffer.append("%;%");

        buffer.append(messageType);
        buffer.append("%;%");

        buffer.append(status);
        buffer.append("%;%");

        buffer.append(extra1);
        buffer.append("%;%");

        buffer.append(extra2);
        buffer.append("%;%");

        buffer.append(extra3);
        buffer.append("%;%");

        buffer.append(extra4);
        buffer.append("%;%");

        buffer.append(extra5);
        buffer.append("%;%");

        buffer.append(extra6);

        return buffer.toString();
    }
}
