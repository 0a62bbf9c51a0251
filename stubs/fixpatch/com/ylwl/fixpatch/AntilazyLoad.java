package com.ylwl.fixpatch;

/**
 * Stand-in for the hot-fix library's marker class. The SDK only names it as a class literal in
 * code that never runs, so it has no members.
 */
public class AntilazyLoad {
}
