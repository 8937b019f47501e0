/*
 * Exposes one shared static instance whose public dy field callers can overwrite.
 */
package com.renvarex.mizi.event;

public class MainScrollEvent {
    public static final MainScrollEvent INSTANCE = new MainScrollEvent();

    public int dy;
}
