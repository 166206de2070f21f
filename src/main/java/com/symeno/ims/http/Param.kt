/*
 * Pairs a string key with a string value; both are fixed at construction.
 */
package com.symeno.ims.http

class Param(val key: String, val value: String)
