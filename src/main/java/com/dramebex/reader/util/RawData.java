/*
 * Package-private holder pairing a name with a byte array.
 */
package com.dramebex.reader.util;

class RawData {
    String name;
    byte[] data;
}
