// Stand-in for sticky-layoutmanager (com.jay.widget): marks the adapter positions that are section headers.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
