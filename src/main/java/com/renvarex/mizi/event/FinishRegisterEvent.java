/*
 * Declares no fields or methods, so an instance signals through its type alone.
 */
package com.renvarex.mizi.event;

public class FinishRegisterEvent {
}
