/*
 * Empty marker interface; implementing it tags a type without adding members.
 */
package com.renvarex.mizi.event;

public interface RefreshEvent {
}
