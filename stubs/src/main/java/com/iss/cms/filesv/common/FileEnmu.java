// Stand-in for the maker's file service: the kinds of file store (here a local folder only).
package com.iss.cms.filesv.common;

public enum FileEnmu {
    LOCAL
}
