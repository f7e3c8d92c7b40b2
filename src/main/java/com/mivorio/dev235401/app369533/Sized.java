/*
 * Lets an object report a size as an int.
 */
package com.mivorio.dev235401.app369533;

public interface Sized {
    public int getSize();
}
