/*
 * Mutable holder that pairs one emoji key with four string values, exposed through getters and
 * setters that do no validation.
 */
package org.velvelin.melody.navbars.navbar.emoji;

public class SaveEmojiBean {
    private String emojiKey;

    /**
     * The four values are independent slots. Setting one does not touch the others, and unset
     * slots stay null.
     */
    private String emojiValue1;
    private String emojiValue2;
    private String emojiValue3;
    private String emojiValue4;
    
    public String getEmojiValue1() {
        return emojiValue1;
    }

    public void setEmojiValue1(String emojiValue1) {
        this.emojiValue1 = emojiValue1;
    }

    public String getEmojiValue2() {
        return emojiValue2;
    }

    public void setEmojiValue2(String emojiValue2) {
        this.emojiValue2 = emojiValue2;
    }

    public String getEmojiValue3() {
        return emojiValue3;
    }

    public void setEmojiValue3(String emojiValue3) {
        this.emojiValue3 = emojiValue3;
    }

    public String getEmojiValue4() {
        return emojiValue4;
    }

    public void setEmojiValue4(String emojiValue4) {
        this.emojiValue4 = emojiValue4;
    }

    public String getEmojiKey() {
        return emojiKey;
    }

    public void setEmojiKey(String emojiKey) {
        this.emojiKey = emojiKey;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null field prints as the text null inside
        // them, for example emojiKey='null'.
        return "SaveEmojiBean{" +
            "emojiKey='" + emojiKey + '\'' +
            ", emojiValue1='" + emojiValue1 + '\'' +
            ", emojiValue2='" + emojiValue2 + '\'' +
            ", emojiValue3='" + emojiValue3 + '\'' +
            ", emojiValue4='" + emojiValue4 + '\'' +
            '}';
    }
}
