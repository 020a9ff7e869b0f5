/*
 * Parses SDP text through SdpFactoryImpl into Sdp and SdpMedia objects, negotiates an answer
 * against a locally built description, and encodes results back to text that must parse again.
 * Most tests derive their input from the shared OFFER body by changing its line ends, its
 * character encoding or a single line. They then check the parsed fields, the chosen codec, a null
 * answer or a DecodeException.
 */
package com.syratec.telecom.sdp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.telecom.sdp.impl.SdpFactoryImpl;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class SdpNegotiationTest {

    private static final String OFFER = "v=0\r\n"
            + "o=far 2890844526 2890844526 IN IP4 127.0.0.1\r\n"
            + "s=call\r\n"
            + "c=IN IP4 127.0.0.1\r\n"
            + "t=0 0\r\n"
            + "m=audio 49170 RTP/AVP 0 8 101\r\n"
            + "a=rtpmap:0 PCMU/8000\r\n"
            + "a=rtpmap:8 PCMA/8000\r\n"
            + "a=rtpmap:101 telephone-event/8000\r\n"
            + "a=ptime:20\r\n";

    /**
     * JUnit creates a fresh test instance for each test method by default, so each test gets its
     * own factory.
     */
    private final SdpFactory factory = new SdpFactoryImpl();

    @Test
    void anOfferIsReadAndAnsweredWithTheCodecWeShare() throws Exception {
        Sdp offer = factory.createSdp(factory.createStream(OFFER));
        SdpMedia audio = offer.getMedias().get(0);
        assertEquals("audio", audio.getType());
        assertEquals(49170, audio.getPort());
        assertEquals("127.0.0.1", offer.getConnection().getAddress());

        // The local side offers only payload 8. Of the offer's 0, 8 and 101 that is the one both
        // sides share, so the answer's first format must be 8.
        Sdp local = factory.createSdp();
        SdpMedia media = factory.createMedia();
        media.setPort(4000);
        media.addFormat("8", "PCMA", 8000, null);
        local.getMedias().add(media);
        local.setConnection(factory.createConnection("127.0.0.1"));

        Sdp answer = offer.makeAnswer(local);
        assertNotNull(answer);
        assertEquals("8", answer.getMedias().get(0).getFormats().get(0));

        // The answer is encoded and then parsed again, which checks that the negotiated format
        // survives a round trip through text.
        answer.setOrigin(factory.createOrigin("us", 1, 1, "127.0.0.1"));
        StringBuilder text = new StringBuilder();
        answer.encode(text);
        Sdp reread = factory.createSdp(factory.createStream(text.toString()));
        assertEquals("8", reread.getMedias().get(0).getFormats().get(0));
    }

    @Test
    void aMediaIsWrittenWithItsLinesInTheirOrder() throws Exception {
        // Each line type after m= appears once, in the order i, c, b, k, a. The encoded text is
        // compared to this input exactly, so encode must write the lines in that order with CRLF
        // endings.
        String media = "m=audio 49170 RTP/AVP 0\r\n"
                + "i=voice\r\n"
                + "c=IN IP4 127.0.0.1\r\n"
                + "b=AS:64\r\n"
                + "k=prompt\r\n"
                + "a=rtpmap:0 PCMU/8000\r\n"
                + "a=ptime:20\r\n";
        StringBuilder text = new StringBuilder();
        factory.createMedia(factory.createStream(media)).encode(text);
        assertEquals(media, text.toString());
    }

    @Test
    void noSharedCodecGivesNoAnswer() throws Exception {
        Sdp offer = factory.createSdp(factory.createStream(OFFER));
        Sdp local = factory.createSdp();
        SdpMedia media = factory.createMedia();
        media.setPort(4000);
        // Payload 18 is not among the offer's 0, 8 and 101, so makeAnswer finds no common format
        // and returns null rather than throwing.
        media.addFormat("18", "G729", 8000, null);
        local.getMedias().add(media);
        assertNull(offer.makeAnswer(local));
    }

    @Test
    void attributesAreReadInABodyWithLfLineEnds() throws Exception {
        // Adds session-level tool and sendrecv attributes before the media line, then turns every
        // CRLF into a bare LF. Parsing must split on LF and still keep tool at session level and
        // ptime in the audio media.
        String text = OFFER.replace("t=0 0\r\n", "t=0 0\r\na=tool:sipp\r\na=sendrecv\r\n").replace("\r\n", "\n");
        Sdp offer = factory.createSdp(factory.createStream(text));
        assertEquals("sipp", offer.getFirstAttribute("tool"));
        assertEquals(1, offer.getMedias().size());
        assertEquals("20", offer.getMedias().get(0).getFirstAttribute("ptime"));
    }

    @Test
    void aSessionNameInUtf8IsRead() throws Exception {
        // createStream gets bytes here rather than a String. The accented letter takes two UTF-8
        // bytes, and the later media line must still parse with its port intact.
        byte[] text = OFFER.replace("s=call", "s=Caf\u00e9").getBytes(StandardCharsets.UTF_8);
        Sdp offer = factory.createSdp(factory.createStream(text));
        assertEquals(49170, offer.getMedias().get(0).getPort());
    }

    @Test
    void aBadConnectionLineIsRejected() {
        // XX replaces the IN network type, and parsing must fail with DecodeException instead of
        // returning an Sdp.
        String bad = OFFER.replace("c=IN IP4 127.0.0.1", "c=XX IP4 127.0.0.1");
        assertThrows(DecodeException.class, () -> factory.createSdp(factory.createStream(bad)));
    }
}
