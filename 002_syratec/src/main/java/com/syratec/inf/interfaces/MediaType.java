/*
 * Fixed set of media channels, each with a numeric id and a default maximum of simultaneous items,
 * 1 for every constant. Each constant overrides accept to call its own method on a
 * MediaTypeVisitor, so code can branch per media type without a switch. Adding a constant
 * therefore needs a new visitor method. SccUserConfigValue uses the ids as array indexes, so ids
 * must stay between 0 and size()-1.
 */
package com.syratec.inf.interfaces;

/**
 * Different supported media types.
 *
 */
public enum MediaType {
    VOICE(0, 1) {
        @Override
        public <T> T accept(MediaTypeVisitor<T> visitor) {
            return visitor.visitVoice();
        }
    },
    CHAT(1, 1) {
        @Override
        public <T> T accept(MediaTypeVisitor<T> visitor) {
            return visitor.visitChat();
        }
    },
    SOCIAL(2, 1) {
        @Override
        public <T> T accept(MediaTypeVisitor<T> visitor) {
            return visitor.visitSocial();
        }
    },
    EMAIL(3, 1) {
        @Override
        public <T> T accept(MediaTypeVisitor<T> visitor) {
            return visitor.visitEmail();
        }
    },
    VIDEO(4, 1) {
        @Override
        public <T> T accept(MediaTypeVisitor<T> visitor) {
            return visitor.visitVideo();
        }
    },
    CASE(5, 1) {
        @Override
        public <T> T accept(MediaTypeVisitor<T> visitor) {
            return visitor.visitCase();
        }
    };

    MediaType(int id, int defaultMaxValue) {
        this.id = id;
        this.defaultMaxValue = defaultMaxValue;
    }

    public int getId() {
        return id;
    }

    public int getDefaultMaxValue() {
        return defaultMaxValue;
    }

    public abstract <T> T accept(MediaTypeVisitor<T> visitor);

    public static int size() {
        return values().length;
    }

    private final int id;
    private final int defaultMaxValue;
}
