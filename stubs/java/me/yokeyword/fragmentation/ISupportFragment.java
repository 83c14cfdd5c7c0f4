// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment type its helpers take.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
