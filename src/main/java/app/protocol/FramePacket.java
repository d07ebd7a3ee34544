/*
 * Builds a binary frame by joining fixed-size header fields, a command block and a payload block
 * in a fixed order, then wraps the bytes in a BytePacket subclass. build calls prepare on the
 * command and payload specs before it reads their command, length and data fields. The asserts
 * record each field's size but run only when assertions are enabled.
 */
package app.protocol;

import app.frame.BytePacket;
import app.frame.ByteUtils;

/**
 * 由多个字段按顺序拼接而成的数据帧。
 */
public class FramePacket extends BytePacket {

    public FramePacket(byte[] bytes) {
        super(bytes);
    }

    /**
     * 按顺序拼接版本号、设备码、时间戳、保留字段、指令、数据、附加标记和载荷等字段，生成数据帧
     */
    public static FramePacket build( String deviceCode, long millis, CommandSpec commandSpec, short flag, PayloadSpec payloadSpec) throws Exception {

        // 版本号
        byte[] VERSION_FIELD = ByteUtils.fromByte((byte) 1);
        assert VERSION_FIELD.length == 1;

        // ID 取设备编号的前两个字符
        byte[] ID_FIELD = ByteUtils.fromChars(deviceCode.charAt(0), deviceCode.charAt(1));
        // deviceCode needs at least two characters; a shorter one makes charAt above throw
        // StringIndexOutOfBoundsException out of build.
        assert ID_FIELD.length == 2;

        // 时间戳
        byte[] TIMESTAMP_FIELD = ByteUtils.fromLong(millis);
        assert TIMESTAMP_FIELD.length == 8;

        // 保留字段
        byte[] RESERVED_FIELD = ByteUtils.reservedBytes();
        assert RESERVED_FIELD.length == 2;

        // 指令
        commandSpec.prepare();
        // prepare() comes first so that command, length and data are set before they are read.
        byte[] COMMAND_FIELD = ByteUtils.fromByte(commandSpec.command);
        assert COMMAND_FIELD.length == 1;

        // 数据长度
        byte[] MARK_FIELD = ByteUtils.fromByte(commandSpec.length);
        assert MARK_FIELD.length == 1;

        // 数据
        byte[] DATA_FIELD = commandSpec.data.clone();
        // The length byte is masked with 255 so it reads as 0 to 255: a length of (byte) 200 is
        // stored as -56 but checked against 200.
        assert DATA_FIELD.length == (commandSpec.length & 255);

        // 附加标记
        byte[] PAYLOAD_FLAG_FIELD = ByteUtils.fromShort(flag);
        assert PAYLOAD_FLAG_FIELD.length == 2;

        // 保留字段
        byte[] PAYLOAD_RESERVED_FIELD = ByteUtils.reservedBytes();
        assert PAYLOAD_RESERVED_FIELD.length == 2;

        // 载荷长度
        payloadSpec.prepare();
        byte[] PAYLOAD_MARKER_FIELD = ByteUtils.fromByte(payloadSpec.length);
        assert PAYLOAD_MARKER_FIELD.length == 1;

        // 载荷
        byte[] PAYLOAD_FIELD = payloadSpec.data.clone();
        assert PAYLOAD_FIELD.length == (payloadSpec.length & 255);

        // 帧尾
        byte[] CRC_FIELD = ByteUtils.trailerBytes();
        assert CRC_FIELD.length == 4;

        // The fixed fields total 24 bytes, so a frame is 24 bytes plus the data length plus the
        // payload length; 3 data bytes and 10 payload bytes give 37.
        byte[] bytes = ByteUtils.concat(
                VERSION_FIELD,
                ID_FIELD,
                TIMESTAMP_FIELD,
                RESERVED_FIELD,

                COMMAND_FIELD,
                MARK_FIELD,
                DATA_FIELD,

                PAYLOAD_FLAG_FIELD,
                PAYLOAD_RESERVED_FIELD,

                PAYLOAD_MARKER_FIELD,
                PAYLOAD_FIELD,
                CRC_FIELD
        );
        return new FramePacket(bytes);
    }


    /**
     * 创建一个默认的帧，失败时返回 null
     */
    public static FramePacket createDefault() {
        try {
            return FramePacket.build(
                    "\0\0", // 无设备码：ID 取两个 0 字符
                    0L,
                    new TextCommandSpec(""),
                    (short) 0,
                    new DefaultPayloadSpec()
            );
        } catch (Exception e) {
            // Only Exception is caught; an AssertionError from a failing assert is an Error and
            // propagates.
            return  null;
        }

    }
}
