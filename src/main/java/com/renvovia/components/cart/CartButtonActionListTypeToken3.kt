package com.renvovia.components.cart

import com.google.gson.reflect.TypeToken
import com.renvovia.components.bean.cart.CartButtonActionBean

/**
 * CartButtonActionBean 列表的 Gson 类型
 */
internal class CartButtonActionListTypeToken3 : TypeToken<List<CartButtonActionBean>>()
