package com.raldeto.tnt.mvp.models;

/**
 * A link element of a feed's channel. Nothing reads its content.
 */
public class Link {
}
