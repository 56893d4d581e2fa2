// Stand-in for the Content Engine API (com.filenet.api): an object id, a GUID in braces.
package com.filenet.api.util;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class Id implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final UUID m_uuid;

    public Id(String id)
    {
        m_uuid = UUID.fromString(id.replace("{", "").replace("}", "").trim());
    }

    /** From the 16 bytes of a GUID, its first three groups little-endian (as filenet.vw.api.VWGuid lays them out). */
    public Id(byte[] b)
    {
        ByteBuffer le = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        m_uuid = new UUID((long) le.getInt(0) << 32 | (le.getShort(4) & 0xFFFFL) << 16 | le.getShort(6) & 0xFFFFL,
                ByteBuffer.wrap(b).getLong(8));
    }

    public byte[] getBytes()
    {
        long high = m_uuid.getMostSignificantBits();
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (high >>> 32))
                .putShort((short) (high >>> 16)).putShort((short) high).order(ByteOrder.BIG_ENDIAN)
                .putLong(m_uuid.getLeastSignificantBits()).array();
    }

    public String toString()
    {
        return "{" + m_uuid.toString().toUpperCase() + "}";
    }
}
