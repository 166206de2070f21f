/*
 * Callback that takes three string sets and ignores all of them.
 */
package com.symeno.ims.activity

private object NoOpSetsCallback : (Set<String>, Set<String>, Set<String>) -> Unit {
    override fun invoke(p1: Set<String>, p2: Set<String>, p3: Set<String>) = Unit
}
