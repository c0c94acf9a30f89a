/*
 * Checks the generated protobuf enums and messages of this package. Enums are checked by
 * reflection: each constant's number must map back to the same constant through the static
 * forNumber, and an unknown number must map to null. Messages are checked by writing wire bytes by
 * hand through the bytes helper, parsing them with the message's parser, and requiring toByteArray
 * to return the same bytes, so any field that is dropped, reordered or re-encoded fails.
 */
package com.google.vr.sdk.deps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal.EnumLite;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class DepsProtoTest {
    /**
     * Every enum class the round-trip test walks; that test first asserts there are 27, so adding
     * or removing one means updating both.
     */
    private static final List<Class<? extends Enum<?>>> ENUMS = Arrays.asList(
            CaptureResult.class, ConnectionInterface.class, CountBucket.class, EventSource.class,
            ExportMediaType.class, ExportOutcome.class, MediaType.class, PairingOutcome.class,
            ShareTarget.class, Status.class, TriggerAction.class, ViewMediaType.class,
            ViewSource.class, ViewType.class,
            ActionEvent.ActionEntryPoint.class, ActionEvent.ActionOutcome.class,
            ConnectionEvent.ConnectionAttemptType.class, ConnectionEvent.ConnectionType.class,
            UpdateResult.UpdateOutcome.class, AudioConfig.PanningMode.class,
            PresentationState.ViewMode.class, VrDiagnostics.DeviceInfo.DeviceRole.class,
            VrDiagnostics.SessionInfo.ControllerInfo.ControllerRole.class,
            VrDiagnostics.SessionInfo.ControllerInfo.ControllerType.class,
            VrDiagnostics.SessionInfo.VrSdkType.class, VrDiagnostics.SessionInfo.VrSystemType.class,
            VrDiagnostics.ShutdownInfo.ShutdownReason.class);

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] bytes(Writer writer) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(baos);
        writer.write(out);
        // CodedOutputStream buffers its writes, so without this flush the byte array can come out
        // short or empty.
        out.flush();
        return baos.toByteArray();
    }

    @Test
    public void allEnumsRoundTripThroughForNumber() throws Exception {
        assertEquals(27, ENUMS.size());
        for (Class<? extends Enum<?>> type : ENUMS) {
            Method forNumber = type.getMethod("forNumber", int.class);
            for (Enum<?> constant : type.getEnumConstants()) {
                int number = ((EnumLite) constant).getNumber();
                // assertSame rather than assertEquals, because forNumber must hand back the very
                // constant; the message names the enum and the number that failed.
                assertSame(type.getName() + " " + number, constant, forNumber.invoke(null, number));
            }
            // 9999 is expected to be declared by none of these enums, so forNumber must return
            // null for it.
            assertNull(type.getName(), forNumber.invoke(null, 9999));
        }
    }

    @Test
    public void enumAndInt64MessageRoundTrips() throws Exception {
        // Fields are written in ascending field-number order, the order in which protobuf
        // serializes known fields, so the re-serialized bytes can match.
        byte[] in = bytes(out -> {
            out.writeEnum(1, 2);
            out.writeInt64(2, 1234567890123L);
            // As int64, -5 is encoded as a 10-byte varint and Long.MAX_VALUE as a 9-byte one, so
            // both long ends of the varint range are covered.
            out.writeInt64(3, -5L);
            out.writeInt64(4, Long.MAX_VALUE);
            out.writeInt32(5, 42);
            out.writeEnum(6, 1);
            // A negative int32 is sign-extended to 64 bits on the wire, so -1 also takes 10 bytes.
            out.writeInt32(7, -1);
            out.writeInt32(8, 7);
        });
        assertArrayEquals(in, ConnectionEvent.getParser().parseFrom(in).toByteArray());
    }

    @Test
    public void repeatedSubMessagesRoundTrip() throws Exception {
        byte[] device = bytes(out -> {
            out.writeEnum(1, 1);
            // writeByteArray emits a length-delimited field, the same wire form as an embedded
            // message, which is how serialized sub-messages are nested here.
            out.writeByteArray(2, bytes(o -> o.writeString(1, "pixel")));
        });
        byte[] controller = bytes(out -> {
            out.writeEnum(1, 2);
            out.writeEnum(3, 4);
        });
        byte[] session = bytes(out -> {
            out.writeByteArray(3, controller);
            // The same field written twice makes a repeated field with two elements, and both must
            // survive in order.
            out.writeByteArray(3, controller);
            out.writeEnum(4, 2);
            out.writeEnum(5, 1);
        });
        byte[] shutdown = bytes(out -> out.writeEnum(1, 2));
        byte[] in = bytes(out -> {
            out.writeByteArray(1, bytes(o -> o.writeInt32(3, 9)));
            out.writeByteArray(3, device);
            out.writeByteArray(3, device);
            out.writeByteArray(10, session);
            out.writeByteArray(15, shutdown);
        });
        assertArrayEquals(in, VrDiagnostics.getParser().parseFrom(in).toByteArray());
        byte[] spatial = bytes(out -> out.writeFloat(1, 0.5f));
        byte[] audio = bytes(out -> {
            out.writeEnum(1, 3);
            out.writeInt32(2, 48000);
            out.writeInt32(3, 256);
            out.writeByteArray(4, spatial);
            out.writeByteArray(7, spatial);
        });
        assertArrayEquals(audio, AudioConfig.getParser().parseFrom(audio).toByteArray());
    }

    @Test
    public void stringMessageRoundTrips() throws Exception {
        byte[] shutdown = bytes(out -> {
            out.writeEnum(1, 1);
            out.writeInt32(2, 3);
            // é takes two bytes in UTF-8, so the length prefix must count bytes rather than
            // characters.
            out.writeString(3, "init failed: \u00e9");
        });
        byte[] diagnostics = bytes(out -> out.writeByteArray(15, shutdown));
        assertArrayEquals(diagnostics, VrDiagnostics.getParser().parseFrom(diagnostics).toByteArray());
        byte[] state = bytes(out -> {
            out.writeEnum(1, 3);
            out.writeByteArray(2, bytes(o -> o.writeInt32(1, 5)));
            out.writeString(4, "vr");
        });
        assertArrayEquals(state, PresentationState.getParser().parseFrom(state).toByteArray());
    }

    @Test
    public void outOfRangeEnumIsKeptAsUnknownField() throws Exception {
        // Field 1 of ActionEvent gets 99, a value the test treats as out of range for that enum.
        byte[] in = bytes(out -> out.writeEnum(1, 99));
        ActionEvent parsed = ActionEvent.getParser().parseFrom(in);
        assertArrayEquals(in, parsed.toByteArray());
        java.lang.reflect.Field b = ActionEvent.class.getDeclaredField("b");
        b.setAccessible(true);
        // The out-of-range number must not be stored in the private field b, which must read 0,
        // while the re-serialized bytes above still carry it.
        assertEquals(0, b.getInt(parsed));
        byte[] update = bytes(out -> out.writeEnum(1, 9999));
        assertArrayEquals(update, UpdateResult.getParser().parseFrom(update).toByteArray());
    }
}
