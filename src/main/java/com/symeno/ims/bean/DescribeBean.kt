/*
 * Declares an empty class with no properties or constructor arguments.
 */
package com.symeno.ims.bean

class DescribeBean
