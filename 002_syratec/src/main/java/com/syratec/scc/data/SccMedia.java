/*
 * The media channels: chat, social and email. Each constant's accept calls the matching
 * SccMediaVisitor method, so callers handle each media type through a visitor and get its typed
 * result.
 */
package com.syratec.scc.data;

public enum SccMedia {
    CHAT {
        @Override
        public <T> T accept(SccMediaVisitor<T> visitor) {
            return visitor.visitChat();
        }
    },
    SOCIAL {
        @Override
        public <T> T accept(SccMediaVisitor<T> visitor) {
            return visitor.visitSocial();
        }
    },
    EMAIL {
        @Override
        public <T> T accept(SccMediaVisitor<T> visitor) {
            return visitor.visitEmail();
        }
    };
    
    public abstract <T> T accept(SccMediaVisitor<T> visitor);
}
