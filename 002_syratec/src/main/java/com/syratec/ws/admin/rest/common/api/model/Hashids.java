/*
 * Encodes lists of longs into short strings over a salted, shuffled alphabet and decodes such
 * strings back into the same numbers. The immutable Builder feeds the four-argument constructor,
 * which splits the supplied characters once into alphabet, separators and guards and keeps them as
 * final state. encodeToString escapes zero and negative values, then doEncode picks a lottery
 * character, writes each number in base-N over an alphabet reshuffled per number by
 * consistentShuffle, joins the numbers with separators and pads up to minHashLength. decodeLongs
 * checks the characters, runs doDecode, which reverses those steps and re-encodes its result to
 * confirm it matches, and then undoes the escaping. Failures are checked HashidsError subclasses
 * dispatched through a two-level visitor.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.junit.connect.Tested;

import gnu.trove.list.array.TLongArrayList;

import java.util.Arrays;
import java.util.function.LongPredicate;
import java.util.regex.Pattern;
import java.util.stream.LongStream;

import lombok.EqualsAndHashCode;
import lombok.Value;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import static java.lang.String.format;

/**
 * Generates short hashes from one or many numbers and decodes them back.
 */
@Tested
public final class Hashids {
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    /**
     * Used to delete the space placeholders left behind when characters are struck out of the
     * alphabet and separators in the constructor.
     */
    private static final Pattern SPACE_PATTERN = Pattern.compile("\\s+");


    public static final String DEFAULT_ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    /**
     * All 14 of these also occur in DEFAULT_ALPHABET, so with defaults they are taken out of the
     * alphabet, leaving 48 characters before guards are split off.
     */
    public static final String DEFAULT_SEPARATORS = "cfhistuCFHISTU";

    /**
     * With an empty salt consistentShuffle returns its input unchanged, so the constructor's
     * shuffles do nothing; doEncode still reshuffles per number because its shuffle key always
     * starts with the lottery character.
     */
    public static final String DEFAULT_SALT = "";

    /**
     * Default minimum length of generated hashes
     */
    private static final int DEFAULT_MIN_HASH_LENGTH = 0;

    /**
     * The minimum number of unique characters alphabet must consist of
     */
    private static final int MIN_ALPHABET_LENGTH = 16;

    /**
     * Ratio between alphabet and seps that when exceeded, seps will be repopulated from alphabet
     * so that there is enough room to hash with
     */
    private static final double SEP_DIV = 3.5;

    /**
     * Ratio between alphabet and number of guards
     */
    private static final int GUARD_DIV = 12;

    /**
     * Zero and negative numbers are escaped before encoding: each of them is replaced by the
     * NEGATIVE_VALUE_MARKER (0) followed by its absolute value, so [1, -95] is encoded as {1, 0, 95}.
     * <p>
     * When decoding, every marker is dropped and the number that follows it is negated.
     */
    private static final LongPredicate IS_ZERO_OR_NEGATIVE = n -> n <= 0;
    /**
     * Zero can serve as the marker because escaping also turns a real 0 into {0, 0}, so after
     * escaping every 0 in the encoded array is a marker; decoding -0 gives 0 back.
     */
    private static final long NEGATIVE_VALUE_MARKER = 0;

    /**
     * The salt used to shuffle the alphabet.
     */
    private final String salt;

    /**
     * The minimum length of hashids to generate
     */
    private final int minHashLength;

    /**
     * The alphabet that will be used to generate the hash.
     */
    private final String alphabet;

    /**
     * Separators split the encoded numbers inside a hash
     */
    private final String separators;

    /**
     * Guards are used to pad hashes shorter than the minimum length.
     */
    private final String guards;


    /**
     * The constructors are package-private, so outside this package the builder is the way to
     * obtain an instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each shorter constructor fills its next missing argument with the default and delegates,
     * ending in the four-argument constructor that does all the work.
     */
    Hashids() throws ConstructorError {
        this(DEFAULT_SALT);
    }

    Hashids(final String salt) throws ConstructorError {
        this(salt, DEFAULT_MIN_HASH_LENGTH);
    }

    Hashids(final String salt,
            final int minHashLength) throws ConstructorError {
        this(salt, minHashLength, DEFAULT_ALPHABET);
    }

    Hashids(final String salt,
            final int minimumLength,
            final String alphabet) throws ConstructorError {
        this(salt, minimumLength, alphabet, DEFAULT_SEPARATORS);
    }

    /**
     * With the defaults this yields 44 alphabet characters, 14 separators and 4 guards, all three
     * disjoint from each other; the construction order below (dedupe, split out separators,
     * rebalance, shuffle, take guards) fixes which character lands in which set.
     */
    Hashids(final String salt,
            final int minHashLength,
            final String alphabet,
            final String separators) throws ConstructorError {
        this.salt = salt == null ? EMPTY : salt;
        // A negative minimum is clamped to 0, which turns all padding in doEncode off.
        this.minHashLength = minHashLength < 0 ? 0 : minHashLength;

        // Make sure alphabet doesn't contain duplicate characters
        final StringBuilder uniqueAlphabet = new StringBuilder();
        // Keeps the first occurrence of each character in its original order; the 16-character
        // minimum is checked after this, so duplicates do not count toward it.
        for (int i = 0; i < alphabet.length(); i++) {
            if (uniqueAlphabet.indexOf(String.valueOf(alphabet.charAt(i))) == -1) {
                uniqueAlphabet.append(alphabet.charAt(i));
            }
        }
        String _alphabet = uniqueAlphabet.toString();
        if (_alphabet.length() < MIN_ALPHABET_LENGTH) {
            throw ConstructorError.notEnoughUniqueAlphabetCharacters(_alphabet.length(), Hashids.MIN_ALPHABET_LENGTH);
        }
        // Spaces are refused because a space is the placeholder for struck-out characters here and
        // the split delimiter in doDecode.
        if (_alphabet.contains(SPACE)) {
            throw ConstructorError.alphabetCannotContainSpaces(_alphabet);
        }

        // Seps should contain only characters present in alphabet, alphabet should not contains seps
        String _separators = separators == null ? EMPTY : separators;
        // Each separator found in the alphabet is struck from the alphabet and kept; one not found
        // is struck from the separators. A repeated separator finds its first alphabet slot
        // already blanked and is dropped too, so separators end up a duplicate-free subset of the
        // alphabet and disjoint from what remains of it.
        for (int sepIdx = 0; sepIdx < _separators.length(); sepIdx++) {

            final int alphaIdx = _alphabet.indexOf(_separators.charAt(sepIdx));
            if (alphaIdx == -1) {
                // Replacing with a space instead of deleting keeps both strings' lengths fixed, so
                // sepIdx and later alphaIdx lookups stay aligned during the loop.
                _separators = _separators.substring(0, sepIdx) + SPACE + _separators.substring(sepIdx + 1);
            } else {
                _alphabet = _alphabet.substring(0, alphaIdx) + SPACE + _alphabet.substring(alphaIdx + 1);
            }
        }


        _alphabet = SPACE_PATTERN.matcher(_alphabet).replaceAll(EMPTY);
        _separators = SPACE_PATTERN.matcher(_separators).replaceAll(EMPTY);
        // Shuffling before trimming or extending lets the salt decide which separators survive.
        _separators = consistentShuffle(_separators, this.salt);

        // Rebalances when there are no separators or too few. Defaults: 48 / 14 = 3.43, not above
        // 3.5, so nothing changes. With null separators: sepsLen = ceil(62 / 3.5) = 18, so the
        // first 18 alphabet characters become separators and 44 remain.
        if (_separators.isEmpty() || (float) _alphabet.length() / _separators.length() > SEP_DIV) {
            int sepsLen = (int) Math.ceil(_alphabet.length() / SEP_DIV);

            // ceil(length / 3.5) is 1 for alphabet lengths 1 to 3; the bump guarantees at least
            // two separators in that case.
            if (sepsLen == 1) {
                sepsLen++;
            }

            // Missing separators are taken from the front of the alphabet, which has not been
            // salt-shuffled yet at this point.
            if (sepsLen > _separators.length()) {
                final int diff = sepsLen - _separators.length();
                _separators += _alphabet.substring(0, diff);
                _alphabet = _alphabet.substring(diff);
            } else {
                _separators = _separators.substring(0, sepsLen);
            }
        }

        // Shuffled after the separator split so that the guards taken next come from the salted
        // order.
        _alphabet = consistentShuffle(_alphabet, this.salt);
        // One guard per 12 alphabet characters, rounded up: 48 characters give 4 guards, leaving
        // 44.
        final int guardCount = (int) Math.ceil(_alphabet.length() / (double) GUARD_DIV);
        final String guardsCalculated;

        // For an alphabet under 3 characters the guards come from the separators so the alphabet
        // is not emptied.
        if (_alphabet.length() < 3) {
            guardsCalculated = _separators.substring(0, guardCount);
            _separators = _separators.substring(guardCount);
        } else {
            guardsCalculated = _alphabet.substring(0, guardCount);
            _alphabet = _alphabet.substring(guardCount);
        }
        this.guards = guardsCalculated;

        // If this passes, both the alphabet and the guards are non-empty, which doEncode relies on
        // when taking values modulo their lengths.
        if (StringUtils.isBlank(_alphabet)) {
            throw ConstructorError.alphabetIsEmptyAfterEvaluatingSeparators(_separators);
        }

        this.alphabet = _alphabet;
        this.separators = _separators;
    }

    public String encodeToString(long... numbers) {
        if (numbers.length == 0) {
            return EMPTY;
        }

        // Example: [5, 0, -3] becomes {5, 0, 0, 0, 3}. Math.abs(Long.MIN_VALUE) is still negative,
        // so that value reaches doEncode negative and raises IllegalArgumentException.
        if (Arrays.stream(numbers).anyMatch(IS_ZERO_OR_NEGATIVE)) {
            final long[] escapedZeroNegatives = Arrays.stream(numbers)
                    .flatMap(num -> IS_ZERO_OR_NEGATIVE.test(num)
                            ? LongStream.of(NEGATIVE_VALUE_MARKER, Math.abs(num))
                            : LongStream.of(num))
                    .toArray();
            return doEncode(escapedZeroNegatives);
        } else {
            return doEncode(numbers);
        }
    }

    public long[] decodeLongs(final String hash) throws DecoderError {

        // Fail fast
        if (StringUtils.isEmpty(hash)) {
            // Null and empty hashes both decode to an empty array without validation.
            return ArrayUtils.EMPTY_LONG_ARRAY;
        }

        // Make sure that the passed hash contains only valid characters.
        final String validChars = this.alphabet + this.guards + this.separators;
        // Any character outside alphabet, guards and separators fails here with its index, before
        // the costlier decode and round-trip check.
        for (int i = 0; i < hash.length(); i++) {
            final char hashChar = hash.charAt(i);
            if (validChars.indexOf(hashChar) == -1) {
                throw DecoderError.hashContainsInvalidCharacterAtIndex(hash, hashChar, i, validChars);
            }
        }

        // doDecode throws InvalidHashidException if re-encoding its result does not reproduce the
        // hash exactly.
        final long[] numbers = doDecode(hash, this.alphabet);
        final boolean hasAnyEscapedNumbers = Arrays.stream(numbers).anyMatch(num -> num == NEGATIVE_VALUE_MARKER);
        if (hasAnyEscapedNumbers) {
            final TLongArrayList list = new TLongArrayList(numbers.length);
            for (int index = 0; index < numbers.length; index++) {
                final long id = numbers[index];
                // A marker negates the value after it and that value is skipped: {1, 0, 95} gives
                // [1, -95] and {0, 0} gives [0].
                if (id == NEGATIVE_VALUE_MARKER) {
                    list.add(-numbers[index + 1]);
                    index++;
                } else {
                    list.add(numbers[index]);
                }
            }

            return list.toArray();
        }

        return numbers;
    }

    /**
     * Encoding does the following:
     * <p>
     * 1. If a number is less than zero, an exception is thrown.
     * 2. A lottery character is picked from the alphabet using the sum of each number modulo (index + 100).
     * 3. For each number the alphabet is shuffled with lottery + salt + alphabet, and the number is written
     * in that shuffled alphabet.
     * 4. Between numbers a separator is added, picked using the number modulo (first character of its
     * hash + index).
     * 5. If the result is shorter than the minimum length, guards and then halves of the reshuffled
     * alphabet are added around it.
     *
     * @param numbers - one or many longs
     * @return the encoded hashid from numbers
     * @throws IllegalArgumentException if any number is less than 0
     */
    private String doEncode(long... numbers) {
        // The lottery index sums each number modulo (position + 100). Example: {5, 200} gives 5 %
        // 100 + 200 % 101 = 5 + 99 = 104; with a 44-character alphabet the lottery is character
        // 104 % 44 = 16.
        long numberHashInt = 0;
        for (int idx = 0; idx < numbers.length; idx++) {
            if (numbers[idx] < 0) {
                throw new IllegalArgumentException("Number cannot be negative");
            }
            numberHashInt += (numbers[idx] % (idx + 100));
        }

        String decodeAlphabet = this.alphabet;
        final char ret = decodeAlphabet.charAt((int) (numberHashInt % decodeAlphabet.length()));

        // The capacity hint only sizes the buffer; it does not pad.
        final StringBuilder resultBuilder = new StringBuilder(this.minHashLength);
        resultBuilder.append(ret);

        for (int idx = 0; idx < numbers.length; idx++) {
            long num = numbers[idx];
            // The shuffle key is lottery + salt + current alphabet cut to the alphabet length,
            // e.g. lottery 'x' and salt "ab" with 44 characters give "xab" plus the first 41. Each
            // number starts from the alphabet shuffled for the previous one, so doDecode must
            // reshuffle in the same order.
            final String buffer = ret + this.salt + decodeAlphabet;
            decodeAlphabet = consistentShuffle(decodeAlphabet, buffer.substring(0, decodeAlphabet.length()));
            final String last = this.hash(num, decodeAlphabet);

            resultBuilder.append(last);

            if (idx + 1 < numbers.length) {
                final long sepsIdx;
                if (last.isEmpty()) {
                    sepsIdx = 0;
                } else {
                    // Picks the separator from the number itself, e.g. num 200, digit string
                    // starting with 'a' (97), idx 0: 200 % 97 = 6, then 6 % 14 = 6. Decoding
                    // treats every separator alike, so the choice only affects appearance.
                    num %= ((int) last.charAt(0) + idx);
                    sepsIdx = num % this.separators.length();
                }
                resultBuilder.append(this.separators.charAt((int) sepsIdx));
            }
        }

        String result = resultBuilder.toString();
        // Guards are non-empty for any built instance, so these modulo operations have a non-zero
        // divisor.
        if (result.length() < this.minHashLength) {
            long guardIndex = (numberHashInt + (int) result.charAt(0)) % this.guards.length();
            char guard = this.guards.charAt((int) guardIndex);

            result = guard + result;
            if (result.length() < this.minHashLength) {

                // After one guard is prepended the result holds at least a guard, the lottery and
                // one digit, so index 2 exists.
                guardIndex = (numberHashInt + (int) result.charAt(2)) % this.guards.length();
                guard = this.guards.charAt((int) guardIndex);

                result = result + guard;
            }
        }

        // Pad with halves of the reshuffled alphabet until the minimum length is reached,
        // keeping only the middle part when the result gets too long.
        final int halfLen = decodeAlphabet.length() / 2;
        // decodeAlphabet keeps its length under shuffling, so halfLen computed once stays valid
        // for every round.
        while (result.length() < this.minHashLength) {
            decodeAlphabet = consistentShuffle(decodeAlphabet, decodeAlphabet);
            result = decodeAlphabet.substring(halfLen) + result + decodeAlphabet.substring(0, halfLen);

            // Trims to the centre: halfLen 22, a 5-character result and minHashLength 20 give 49
            // characters, excess 29, start 14, keeping characters 14 to 33.
            final int excess = result.length() - this.minHashLength;
            if (excess > 0) {
                final int start_pos = excess / 2;
                result = result.substring(start_pos, start_pos + this.minHashLength);
            }

        }

        return result;
    }


    /**
     * Decoding Algorithm
     * <p>
     * Decoding mostly applies the opposite steps from the encoding step.
     * <p>
     * Step 1 replaces all guards with spaces and splits on those spaces.
     * <p>
     * Step 2 pops off the lottery character.
     * <p>
     * Step 3 replaces the separators by spaces, just like with guards, and splits on the spaces.
     * Each part is then decoded with the alphabet shuffled by lottery + salt + alphabet.
     * <p>
     * Finally the decoded numbers are encoded again and must give back the same hash.
     *
     * @param hash     the hashId to decode
     * @param alphabet the alphabet used during decoding
     * @return longs from the hash
     * @throws DecoderError if hash was invalid
     */
    private long[] doDecode(final String hash, String alphabet) throws DecoderError {
        int idx = 0;
        // Pattern.quote inside the brackets makes every guard a literal member of the character
        // class.
        String hashBreakdown = hash.replaceAll('[' + Pattern.quote(this.guards) + ']', SPACE);
        String[] hashArray = hashBreakdown.split(SPACE);

        // split drops trailing empty parts: "gCOREg" gives ["", "CORE"], "padgCOREgpad" gives
        // three parts, and no guard gives one part. With two or three parts the core is part 1,
        // because padding comes only from the alphabet and sits outside the guards.
        if (hashArray.length == 3 || hashArray.length == 2) {
            idx = 1;
        }

        final TLongArrayList list = new TLongArrayList();
        if (hashArray.length > 0) {
            hashBreakdown = hashArray[idx];
            if (!hashBreakdown.isEmpty()) {
                // The first core character is the lottery that doEncode wrote before the numbers.
                final char lottery = hashBreakdown.charAt(0);

                /*
                 * Get rid of that lottery and replace separators by spaces.
                 */
                hashBreakdown = hashBreakdown.substring(1);
                hashBreakdown = hashBreakdown.replaceAll('[' + Pattern.quote(this.separators) + ']', SPACE);

                hashArray = hashBreakdown.split(SPACE);

                // Replays doEncode's chained shuffle with the same key, part by part, so each part
                // is read with the alphabet it was written with.
                for (final String aHashArray : hashArray) {
                    final String buffer = lottery + this.salt + alphabet;
                    alphabet = consistentShuffle(alphabet, buffer.substring(0, alphabet.length()));
                    final String subHash = aHashArray;
                    list.add(this.unhash(subHash, alphabet));
                }
            }
        }

        final long[] resultArray = list.toArray();
        // Any hash that uses only valid characters but was not produced by this configuration,
        // such as one with altered padding or an odd separator, re-encodes differently and is
        // rejected here.
        if (!doEncode(resultArray).equals(hash)) {
            throw DecoderError.invalidHashid(hash);
        }

        return resultArray;
    }

    /**
     * consistentShuffle shuffles `alphabet` according to `salt`.
     */
    private static String consistentShuffle(final String alphabet, final String salt) {

        /*
         This algorithm is just barely different from Knuth Shuffle
         */

        if (salt.length() <= 0) {
            return alphabet;
        }

        final char[] tmpArr = alphabet.toCharArray();
        // v walks the salt cyclically, p accumulates its character codes, and j lies in [0, i-1].
        // Example: "wxyz" with salt "ab": i=3 gives j=(97+0+97)%3=2, "wxzy"; i=2 gives
        // j=(98+1+195)%2=0, "zxwy"; i=1 gives j=0, "xzwy".
        for (int i = tmpArr.length - 1, v = 0, p = 0; i > 0; i--, v++) {
            v %= salt.length();
            final int ascVal = (int) salt.charAt(v);
            p += ascVal;
            final int j = (ascVal + v + p) % i;
            final char tmp = tmpArr[j];
            tmpArr[j] = tmpArr[i];
            tmpArr[i] = tmp;
        }

        return new String(tmpArr);
    }

    /**
     * Hash a number according to an alphabet
     *
     * @param input    any long between 0 and very large
     * @param alphabet a consistently shuffled alphabet
     * @return the hash
     */
    private String hash(final long input, final String alphabet) {
        // Writes base-N digits least significant first, then reverses. With 44 characters, 45
        // gives digits 1,1; the do-while makes 0 yield one character, so the result is never
        // empty.
        final StringBuilder hash = new StringBuilder();
        final long alphabetLen = alphabet.length();
        long input1 = input;
        do {
            final int index = (int) (input1 % alphabetLen);
            if (index >= 0 && index < alphabet.length()) {
                hash.append(alphabet.charAt(index));
            }
            input1 /= alphabetLen;
        } while (input1 > 0);

        return hash.reverse().toString();
    }


    /**
     * Unhash hashID according to alphabet
     */
    private Long unhash(final String input, final String alphabet) {
        // Reverses hash: positions 1 and 1 over 44 characters give 1 * 44 + 1 = 45.
        final int alphabetLength = alphabet.length();
        long number = 0L;

        for (int i = 0; i < input.length(); i++) {
            final long pos = alphabet.indexOf(input.charAt(i));
            number = number * alphabetLength + pos;
        }
        return number;
    }


    public String getSalt() {
        return this.salt;
    }

    public int getMinHashLength() {
        return this.minHashLength;
    }

    public String getAlphabet() {
        return this.alphabet;
    }

    public String getSeparators() {
        return this.separators;
    }

    public String getGuards() {
        return this.guards;
    }

    /**
     * Compares the derived state, so instances built from different inputs that produce the same
     * alphabet, separators, guards, salt and length are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Hashids)) return false;
        final Hashids other = (Hashids) o;
        final Object this$salt = this.getSalt();
        final Object other$salt = other.getSalt();
        if (this$salt == null ? other$salt != null : !this$salt.equals(other$salt)) return false;
        if (this.getMinHashLength() != other.getMinHashLength()) return false;
        final Object this$alphabet = this.getAlphabet();
        final Object other$alphabet = other.getAlphabet();
        if (this$alphabet == null ? other$alphabet != null : !this$alphabet.equals(other$alphabet)) return false;
        final Object this$separators = this.getSeparators();
        final Object other$separators = other.getSeparators();
        if (this$separators == null ? other$separators != null : !this$separators.equals(other$separators))
            return false;
        final Object this$guards = this.getGuards();
        final Object other$guards = other.getGuards();
        if (this$guards == null ? other$guards != null : !this$guards.equals(other$guards)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines exactly the fields equals compares, so equal instances share a hash code.
        final int PRIME = 59;
        int result = 1;
        final Object $salt = this.getSalt();
        result = result * PRIME + ($salt == null ? 43 : $salt.hashCode());
        result = result * PRIME + this.getMinHashLength();
        final Object $alphabet = this.getAlphabet();
        result = result * PRIME + ($alphabet == null ? 43 : $alphabet.hashCode());
        final Object $separators = this.getSeparators();
        result = result * PRIME + ($separators == null ? 43 : $separators.hashCode());
        final Object $guards = this.getGuards();
        result = result * PRIME + ($guards == null ? 43 : $guards.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Hashids(salt=" + this.getSalt() + ", minHashLength=" + this.getMinHashLength() + ", alphabet=" + this.getAlphabet() + ", separators=" + this.getSeparators() + ", guards=" + this.getGuards() + ")";
    }

    /**
     * Base of the errors decodeLongs raises; callers can catch it or dispatch with either visitor.
     */
    public static abstract class DecoderError extends HashidsError {

        DecoderError(final String message) {
            this(message, null);
        }

        DecoderError(final String message, final Throwable cause) {
            super(message, cause);
        }

        public static InvalidHashidException invalidHashid(final String hash) {
            return new InvalidHashidException(hash);
        }

        @Value
        @EqualsAndHashCode(callSuper = true)
        public static final class InvalidHashidException extends DecoderError {
            private final static long serialVersionUID = -9137551553940551098L;
            String hash;

            InvalidHashidException(final String hash) {
                super(format("%s is not a valid hashid", hash));
                this.hash = hash;
            }

            @Override
            public void accept(final DecoderErrorVisitor visitor) {
                visitor.visit(this);
            }
        }

        public static HashContainsInvalidCharacterAtIndexException hashContainsInvalidCharacterAtIndex(final String hash,
                                                                                                       final char badChar,
                                                                                                       final int atIndex,
                                                                                                       final String validChars) {
            return new HashContainsInvalidCharacterAtIndexException(hash, badChar, atIndex, validChars);
        }

        @Value
        @EqualsAndHashCode(callSuper = true)
        public static final class HashContainsInvalidCharacterAtIndexException extends DecoderError {
            private final static long serialVersionUID = -9137551553940551098L;
            String hash;
            char badChar;
            int atIndex;
            String validChars;

            HashContainsInvalidCharacterAtIndexException(final String hash,
                                                         final char badChar,
                                                         final int atIndex,
                                                         final String validChars) {
                super(format("Hash [%s] contains invalid character [%c] at index [%d]. Valid characters are [%s]", hash, badChar, atIndex, validChars));
                this.hash = hash;
                this.badChar = badChar;
                this.atIndex = atIndex;
                this.validChars = validChars;
            }

            @Override
            public void accept(final DecoderErrorVisitor visitor) {
                visitor.visit(this);
            }
        }

        /**
         * First dispatch level: a general visitor only sees DecoderError; the abstract accept
         * below dispatches to the concrete subclass.
         */
        @Override
        public void accept(final HashidsErrorVisitor visitor) {
            visitor.visit(this);

        }

        public abstract void accept(final DecoderErrorVisitor visitor);

        public interface DecoderErrorVisitor {
            void visit(InvalidHashidException error);

            void visit(HashContainsInvalidCharacterAtIndexException error);
        }
    }

    /**
     * Base of the errors the constructor, and so Builder.build, raises when the character sets
     * cannot be derived.
     */
    public static abstract class ConstructorError extends HashidsError {

        ConstructorError(final String message) {
            this(message, null);
        }

        ConstructorError(final String message, final Throwable cause) {
            super(message, cause);
        }

        public static NotEnoughUniqueAlphabetCharactersException notEnoughUniqueAlphabetCharacters(final int actualLength, final int minRequiredLength) {
            return new NotEnoughUniqueAlphabetCharactersException(actualLength, minRequiredLength);
        }

        @Value
        @EqualsAndHashCode(callSuper = true)
        public static final class NotEnoughUniqueAlphabetCharactersException extends ConstructorError {
            private final static long serialVersionUID = -9137551553940551098L;
            int actualLength;
            int minRequiredLength;

            NotEnoughUniqueAlphabetCharactersException(final int actualLength, final int minRequiredLength) {
                super("Alphabet must contain at least [" + MIN_ALPHABET_LENGTH + "] unique characters but was configured with [" + actualLength + "].");
                this.actualLength = actualLength;
                this.minRequiredLength = minRequiredLength;
            }

            @Override
            public void accept(final ConstructorErrorVisitor visitor) {
                visitor.visit(this);
            }
        }

        public static AlphabetCannotContainSpacesException alphabetCannotContainSpaces(final String alphabet) {
            return new AlphabetCannotContainSpacesException(alphabet);
        }

        @Value
        @EqualsAndHashCode(callSuper = true)
        public static final class AlphabetCannotContainSpacesException extends ConstructorError {
            private final static long serialVersionUID = -9137551553940551098L;
            String alphabet;

            AlphabetCannotContainSpacesException(final String alphabet) {
                super("Alphabet cannot contain spaces");
                this.alphabet = alphabet;
            }

            @Override
            public void accept(final ConstructorErrorVisitor visitor) {
                visitor.visit(this);
            }
        }

        public static AlphabetIsEmptyAfterEvaluatingSeparatorsException alphabetIsEmptyAfterEvaluatingSeparators(final String separators) {
            return new AlphabetIsEmptyAfterEvaluatingSeparatorsException(separators);
        }

        @Value
        @EqualsAndHashCode(callSuper = true)
        public static final class AlphabetIsEmptyAfterEvaluatingSeparatorsException extends ConstructorError {
            private final static long serialVersionUID = -9137551553940551098L;
            String separators;

            AlphabetIsEmptyAfterEvaluatingSeparatorsException(final String separators) {
                super(format("Alphabet is empty after evaluating separators [%s]", separators));
                this.separators = separators;
            }

            @Override
            public void accept(final ConstructorErrorVisitor visitor) {
                visitor.visit(this);
            }
        }

        @Override
        public void accept(final HashidsErrorVisitor visitor) {
            visitor.visit(this);
        }

        public abstract void accept(final ConstructorErrorVisitor visitor);

        public interface ConstructorErrorVisitor {
            void visit(NotEnoughUniqueAlphabetCharactersException error);

            void visit(AlphabetCannotContainSpacesException error);

            void visit(AlphabetIsEmptyAfterEvaluatingSeparatorsException error);
        }

    }

    /**
     * Top-level visitor that separates construction failures from decoding failures without
     * instanceof checks.
     */
    public interface HashidsErrorVisitor {
        void visit(ConstructorError error);

        void visit(DecoderError error);

    }

    /**
     * Checked exception, so constructor and decoder callers must handle or declare it.
     */
    public static abstract class HashidsError extends Exception {

        HashidsError(final String message) {
            this(message, null);
        }

        HashidsError(final String message, final Throwable cause) {
            super(message, cause);
        }

        public abstract void accept(final HashidsErrorVisitor visitor);
    }

    /**
     * Builder structure for {@linkplain Hashids} objects
     */
    public static final class Builder {

        /**
         * Immutable: each setter returns a new Builder, so a partly configured builder can be
         * reused as a template.
         */
        private final String salt;
        private final String alphabet;
        private final String separators;
        private final int minHashLength;

        private Builder() {
            this.salt = DEFAULT_SALT;
            this.alphabet = DEFAULT_ALPHABET;
            this.separators = DEFAULT_SEPARATORS;
            this.minHashLength = DEFAULT_MIN_HASH_LENGTH;
        }

        private Builder(final String salt, final String alphabet, final String separators, final int minHashLength) {
            this.salt = salt;
            this.alphabet = alphabet;
            this.separators = separators;
            this.minHashLength = minHashLength;
        }

        public Builder salt(final String salt) {
            return new Builder(salt, this.alphabet, this.separators, this.minHashLength);
        }

        public Builder alphabet(final String alphabet) {
            return new Builder(this.salt, alphabet, this.separators, this.minHashLength);
        }

        public Builder separators(final String separators) {
            return new Builder(this.salt, this.alphabet, separators, this.minHashLength);
        }

        public Builder minHashLength(final int minimumLength) {
            return new Builder(this.salt, this.alphabet, this.separators, minimumLength);
        }

        /**
         * All validation happens here, when the constructor derives the character sets; the
         * setters check nothing.
         */
        public Hashids build() throws ConstructorError {
            return new Hashids(this.salt, this.minHashLength, this.alphabet, this.separators);
        }
    }
}
