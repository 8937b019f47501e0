/*
 * An empty class whose instances carry meaning only through their type.
 */
package com.renvarex.mizi.event;

public class PublishVideoReleaseEvent {
}
