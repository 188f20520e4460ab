package com.renvovia.components.cart

import com.google.gson.reflect.TypeToken
import com.renvovia.components.bean.cart.CartButtonActionBean

/**
 * CartButtonActionBean 列表的 Gson 类型
 */
internal class CartButtonActionListTypeToken : TypeToken<List<CartButtonActionBean>>()
