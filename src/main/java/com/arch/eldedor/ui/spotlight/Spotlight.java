package com.arch.eldedor.ui.spotlight;

/**
 * A guide that spots a view of a page. The expense book keeps fields of this type and shows none.
 */
public class Spotlight {
}
