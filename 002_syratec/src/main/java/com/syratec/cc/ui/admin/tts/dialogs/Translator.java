/*
 * Turns TTS attribute values into localized display strings and builds a format warning for say-as
 * nodes. Callers share one lazily created instance from getInstance. translate(AttributeValue)
 * works by double dispatch through the shared Visitor: accept calls the visit overload for the
 * value's concrete type, and that overload calls the matching typed translate method and stores
 * its string, which getResult then returns. The typed translators compare against known constants
 * by identity and throw IllegalArgumentException for anything else. Plain AttributeValueBase
 * values pass through as their raw value, and generateWarning runs a fresh WarnVisitor for each
 * node.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.helper.VisitorResult;
import com.syratec.tts.elements.Attribute;
import com.syratec.tts.elements.AttributeValue;
import com.syratec.tts.elements.AttributeValueBase;
import com.syratec.tts.elements.AttributeValueVisitor;
import com.syratec.tts.elements.ElementVisitorAdapter;
import com.syratec.tts.elements.GenderAttributeValue;
import com.syratec.tts.elements.LevelAttributeValue;
import com.syratec.tts.elements.RateAttributeValue;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.StrengthAttrValue;
import com.syratec.tts.elements.VolumeAttributeValue;

import java.text.MessageFormat;
import java.util.List;

/**
 * Class is suppose to be used to translate
 *
 */
class Translator {
    /**
     * Null until the first getInstance call creates it, then kept for the life of the class.
     */
    private static Translator instance = null;

    /**
     * One visitor is reused by every translate(AttributeValue) call and keeps only the latest
     * result, so each call overwrites the previous value before reading it back.
     */
    private final Visitor visitor = new Visitor();

    /**
     * The method is synchronized so two threads cannot both see null and build two instances; the
     * lock covers only creation, not later translate calls.
     */
    public static synchronized Translator getInstance() {
        if (instance == null) {
            instance = new Translator();
        }
        return instance;
    }

    /**
     * Returns null when the node's element is not a say-as element or its text passes
     * verification, and a formatted error message otherwise. A new WarnVisitor per call keeps
     * warnings from separate nodes apart.
     */
    public String generateWarning(TTSNode node) {
        return new WarnVisitor(node).getWarning();
    }

    /**
     * Static nested visitor that holds one node and the single warning computed for it;
     * visitSayAsElement is the only override here, so it is the only path that assigns warning.
     */
    private static class WarnVisitor extends ElementVisitorAdapter {
        private final TTSNode node;
        /**
         * Stays null unless visitSayAsElement finds a say-as node whose text fails verification.
         */
        private String warning = null;

        WarnVisitor(TTSNode node) {
            this.node = node;

            // The visit runs inside the constructor, so warning is settled before getWarning can
            // be called; the node must be fully set up before a WarnVisitor is built.
            node.getElement().accept(this);
        }

        String getWarning() {
            return warning;
        }



        @Override
        public void visitSayAsElement(SayAsElement sayAsElement) {
            List<Attribute> list = node.getAttributes();
            // When the attribute list is empty, && short-circuits, so verify is never called and
            // no warning is produced; the non-empty check also guards the list.get(0) below.
            if (!list.isEmpty() && !node.verify()) {
                // todo verify that variable matches to the format
                Attribute attribute = list.get(0);

                // The first attribute's own value is the default that the message reports.
                AttributeValue attributeValue = attribute.getValue();
                // A linked attribute overrides that value only when the link exists and its value
                // is not the NA constant (compared by reference). For example, a first attribute
                // linked to one set to DATE_DMY reports DATE_DMY's value, while a link set to NA
                // keeps the first attribute's value.
                if (attribute.hasLinkedAttribute() && (attribute.getLinkedAttribute().getValue() != SayAsAttributeValue.NA)) {
                    attributeValue = attribute.getLinkedAttribute().getValue();
                }

                // MessageFormat receives two arguments in order: the node's text first, then the
                // raw string of the chosen attribute value.
                this.warning = MessageFormat.format(Messages.ERROR_WRONG_TEXT_FORMAT, node.
                        getValue(), attributeValue.getValue());
            }
        }
    }

    /**
     * Dispatch through accept lets callers pass any AttributeValue without knowing its type; the
     * returned string is whatever the matching visit stored. An IllegalArgumentException from a
     * typed translate propagates out of accept.
     */
    public String translate(AttributeValue value) {
        value.accept(visitor);
        return visitor.getResult();
    }

    /**
     * Compares by reference against each constant in turn and returns the first match. Several
     * inputs share one string: DATE_DEFAULT gives the same text as DEFAULT, and both DURATION_HM
     * and TIME_HM return STRING_SAYAS_TIME_HM. NA alone uses the common Strings bundle, while the
     * DURATION_*, DATE_* and TIME_* variants come from the nt bundle.
     */
    public String translate(SayAsAttributeValue value) {
        if (SayAsAttributeValue.NA == value) {
            return Strings.ABBREVIATURE_NOT_ACCESSIBLE;

        } else if (SayAsAttributeValue.ACRONYM == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_ACRONYM;

        } else if (SayAsAttributeValue.ADDRESS == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_ADDRESS;

        } else if (SayAsAttributeValue.CARDINAL == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_CARDINAL;

        } else if (SayAsAttributeValue.CURRENCY == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_CURRENCY;

        } else if (SayAsAttributeValue.DATE == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_DATE;

        } else if (SayAsAttributeValue.DEFAULT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_DEFAULT;

        } else if (SayAsAttributeValue.DIGITS == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_DIGITS;

        } else if (SayAsAttributeValue.DURATION == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_DURATION;

        } else if (SayAsAttributeValue.DURATION_HM == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_HM;

        } else if (SayAsAttributeValue.DURATION_H == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_H;

        } else if (SayAsAttributeValue.DURATION_HMS == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_HMS;

        } else if (SayAsAttributeValue.DURATION_M == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_M;

        } else if (SayAsAttributeValue.DURATION_MS == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_MS;

        } else if (SayAsAttributeValue.DURATION_S == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_S;

        } else if (SayAsAttributeValue.DATE_DEFAULT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_DEFAULT;

        } else if (SayAsAttributeValue.DATE_D == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_D;

        } else if (SayAsAttributeValue.DATE_DM == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_DM;

        } else if (SayAsAttributeValue.DATE_DMY == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_DMY;

        } else if (SayAsAttributeValue.DATE_M == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_M;

        } else if (SayAsAttributeValue.DATE_MD == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_MD;

        } else if (SayAsAttributeValue.DATE_MDY == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_MDY;

        } else if (SayAsAttributeValue.DATE_MY == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_MY;

        } else if (SayAsAttributeValue.DATE_Y == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_Y;

        } else if (SayAsAttributeValue.DATE_YM == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_YM;

        } else if (SayAsAttributeValue.DATE_YMD == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_DATE_YMD;

        } else if (SayAsAttributeValue.FRACTION == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_FRACTION;

        } else if (SayAsAttributeValue.LETTERS == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_LETTRES;

        } else if (SayAsAttributeValue.MEASURE == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_MEASURE;

        } else if (SayAsAttributeValue.NAME == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_NAME;

        } else if (SayAsAttributeValue.NET == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_NET;

        } else if (SayAsAttributeValue.NET_EMAIL == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_NET_EMAIL;

        } else if (SayAsAttributeValue.NET_URI == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_NET_URI;

        } else if (SayAsAttributeValue.ORDINAL == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_ORDINAL;

        } else if (SayAsAttributeValue.SPELL == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_SPELL;

        } else if (SayAsAttributeValue.TELEPHONE == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_TELEPHONE;

        } else if (SayAsAttributeValue.TIME == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_TIME;

        } else if (SayAsAttributeValue.TIME_HMS == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_HMS;

        } else if (SayAsAttributeValue.TIME_HM == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_HM;

        } else if (SayAsAttributeValue.TIME_H == value) {
            return com.syratec.cc.ui.i18n.admin.nt.Strings.STRING_SAYAS_TIME_H;

        } else if (SayAsAttributeValue.WORDS == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_WORDS;

        } else if (SayAsAttributeValue.NUMBER == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_SAYAS_NUMBER;
        }

        // Reached for any value not listed above, including null, since null equals no constant;
        // the value's string form is appended to the message.
        throw new IllegalArgumentException("SayAsAttributeValue is not translated: " + value);
    }

    /**
     * Maps five break strengths one-to-one to labels; any other value, null included, falls
     * through to the exception.
     */
    public String translate(StrengthAttrValue value) {
        if (StrengthAttrValue.X_WEAK == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_BREAK_X_WEAK;

        } else if (StrengthAttrValue.WEAK == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_BREAK_WEAK;

        } else if (StrengthAttrValue.MEDIUM == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_BREAK_MEDIUM;

        } else if (StrengthAttrValue.STRONG == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_BREAK_STRONG;

        } else if (StrengthAttrValue.X_STRONG == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_BREAK_X_STRONG;

        }

        throw new IllegalArgumentException("StrengthAttrValue is not translated:" + value);
    }

    /**
     * Maps six rate constants to labels by identity; an unmatched value or null throws.
     */
    public String translate(RateAttributeValue value) {
        if (RateAttributeValue.DEFAULT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_RATE_DEFAULT;

        } else if (RateAttributeValue.FAST == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_RATE_FAST;

        } else if (RateAttributeValue.MEDIUM == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_RATE_MEDIUM;

        } else if (RateAttributeValue.SLOW == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_RATE_SLOW;

        } else if (RateAttributeValue.X_FAST == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_RATE_X_FAST;

        } else if (RateAttributeValue.X_SLOW == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_RATE_X_SLOW;
        }

        throw new IllegalArgumentException("RateAttributeValue is not translated:" + value);
    }

    /**
     * Maps seven volume constants to labels by identity; an unmatched value or null throws.
     */
    public String translate(VolumeAttributeValue value) {
        if (VolumeAttributeValue.DEFAULT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_DEFAULT;

        } else if (VolumeAttributeValue.LOUD == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_LOUD;

        } else if (VolumeAttributeValue.MEDIUM == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_MEDIUM;

        } else if (VolumeAttributeValue.SILENT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_SILENT;

        } else if (VolumeAttributeValue.SOFT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_SOFT;

        } else if (VolumeAttributeValue.X_LOUD == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_X_LOUD;

        } else if (VolumeAttributeValue.X_SOFT == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_VOLUME_X_SOFT;
        }

        throw new IllegalArgumentException("VolumeAttributeValue is not translated:" + value);
    }

    /**
     * Only three emphasis levels are recognised; any other level or null throws.
     */
    public String translate(LevelAttributeValue value) {
        if (LevelAttributeValue.MODERATE == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_EMPH_LEVEL_MODERATE;

        } else if (LevelAttributeValue.REDUCED == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_EMPH_LEVEL_REDUCED;

        } else if (LevelAttributeValue.STRONG == value) {
            return com.syratec.cc.ui.i18n.admin.Strings.STRING_EMPH_LEVEL_STRONG;

        }

        throw new IllegalArgumentException("LevelAttributeValue is not translated:" + value);
    }

    /**
     * Unlike the other typed translators, gender labels come from the common Strings bundle; any
     * value other than FEMALE or MALE throws.
     */
    public String translate(GenderAttributeValue value) {
        if (GenderAttributeValue.FEMALE == value) {
            return Strings.TEXT_FEMALE;

        } else if (GenderAttributeValue.MALE == value) {
            return Strings.TEXT_MALE;

        }

        throw new IllegalArgumentException("GenderAttributeValue is not translated:" + value);
    }

    /**
     * Inner, non-static class, so its visit methods can call the enclosing Translator's translate
     * overloads. Each overload stores its string with setResult, and translate(AttributeValue)
     * reads it with getResult.
     */
    private class Visitor extends VisitorResult<String> implements AttributeValueVisitor {
        @Override
        public void visit(GenderAttributeValue attributeValue) {
            setResult(translate(attributeValue));
        }

        @Override
        public void visit(LevelAttributeValue attributeValue) {
            setResult(translate(attributeValue));
        }

        @Override
        public void visit(RateAttributeValue attributeValue) {
            setResult(translate(attributeValue));
        }

        @Override
        public void visit(SayAsAttributeValue attributeValue) {
            setResult(translate(attributeValue));
        }

        @Override
        public void visit(StrengthAttrValue attributeValue) {
            setResult(translate(attributeValue));
        }

        @Override
        public void visit(VolumeAttributeValue attributeValue) {
            setResult(translate(attributeValue));
        }

        /**
         * Values routed here are shown as their raw getValue string, with no lookup and no
         * exception.
         */
        @Override
        public void visit(AttributeValueBase attributeValue) {
            setResult(attributeValue.getValue());
        }
    }
}
