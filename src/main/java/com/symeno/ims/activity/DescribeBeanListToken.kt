/*
 * Gson type token that captures the generic type List<DescribeBean> for deserialization.
 */
package com.symeno.ims.activity

import com.google.gson.reflect.TypeToken
import com.symeno.ims.bean.DescribeBean

private class DescribeBeanListToken : TypeToken<List<DescribeBean>>()
