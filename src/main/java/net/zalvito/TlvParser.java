/*
 * Finds a tag in BER-TLV data given as hex and returns its value as hex, or null when the input is
 * null, the tag is absent or a field runs past the end. Constructed elements are entered rather
 * than skipped, so nested tags are found too.
 */
package net.zalvito;

import util.HexUtil;

public final class TlvParser
{
    // Walks the TLV data in the hex string and returns, as hex, the value of the first element whose tag equals the given one
    public static String findTagValue(String str, String tag)
    {
        if (null == str)
        {
            return null;
        }

        int i, j, k, n, t, l;
        byte[] pArr = HexUtil.hexToBytes(str);

        for (i = 0; i < pArr.length;)
        {
            // Low five bits of 0x1F mark a two-byte tag, so 9F 02 is read as tag "9F02"; otherwise
            // the tag is one byte.
            t = pArr[i] & 0x1F;
            n = (t == 0x1F) ? 0x02 : 0x01;
            if (i + n > pArr.length)
            {
                return null;
            }
            byte[] tt = new byte[n];
            System.arraycopy(pArr, i, tt, 0, n);
            str = HexUtil.bytesToHex(tt, n);

            if (0 == str.compareToIgnoreCase(tag))
            {
                i = i + n;
                if (i >= pArr.length)
                {
                    return null;
                }
                t = pArr[i];
                // A length byte with the high bit set gives the count of length bytes that follow,
                // and l adds one for the byte itself; for example, 81 20 yields l=2 and n=0x20.
                l = ((byte)(t & 0x80) == (byte)0x80) ? (t & 0x7F) + 0x01 : 0x01;
                if (i + l > pArr.length)
                {
                    return null;
                }

                switch (l)
                {
                    case 0x01:
                        n = t & 0xFF;
                        break;

                    case 0x02:
                        n = pArr[i + 1] & 0xFF;
                        break;

                    case 0x03:
                        n = ((pArr[i + 1] & 0xFF) << 8) | (pArr[i + 2] & 0xFF);
                        break;

                    case 0x04:
                        n = ((pArr[i + 1] & 0xFF) << 16) | ((pArr[i + 2] & 0xFF) << 8) | (pArr[i + 3] & 0xFF);
                        break;

                    default:
                        n = 0;
                        break;
                }

                if (i + l + n > pArr.length)
                {
                    return null;
                }
                byte[] value = new byte[n];
                System.arraycopy(pArr, i + l, value, 0, n);
                // Example: "5A0412345678" searched for "5A" reads tag 5A and length 04, then
                // returns "12345678".
                return HexUtil.bytesToHex(value, n);
            }

            // Bit 0x20 of the first tag byte marks a constructed element; only its length field is
            // skipped, so the scan steps into its children.
            l = pArr[i] & 0x20;
            i += n;
            k = pArr.length;
            j = 0x01;

            if (0x20 == l)
            {
                if (i < k)
                {
                    l = pArr[i];
                    if ((l & 0x80) == 0x80)
                    {
                        j = 0x01;
                        j += l & 0x7F;
                    }
                }
            }
            else
            {
                // For a primitive element, j becomes the whole length field plus the value; for
                // example, a short length of 03 steps 1+3 bytes past the tag.
                if (i < k && (pArr[i] & 0x80) == 0)
                {
                    n = 1;
                    j = pArr[i] & 0xFF;
                }
                else
                {
                    // When long-form length bytes run past the end, the value length counts as
                    // zero.
                    n = (i < k) ? (pArr[i] & 0x7F) + 1 : 0;

                    switch (n)
                    {
                        case 0x02:
                            j = i + 1 < pArr.length ? pArr[i + 1] & 0xFF : 0;
                            break;

                        case 0x03:
                            j = i + 2 < pArr.length ? ((pArr[i + 1] & 0xFF) << 8) | (pArr[i + 2] & 0xFF) : 0;
                            break;

                        case 0x04:
                            j = i + 3 < pArr.length ? ((pArr[i + 1] & 0xFF) << 16) | ((pArr[i + 2] & 0xFF) << 8) | (pArr[i + 3] & 0xFF) : 0;
                            break;

                        default:
                            j = 0;
                            break;
                    }
                }

                j += n;
            }

            i += j;
        }

        return null;
    }
}
