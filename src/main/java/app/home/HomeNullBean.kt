package app.home

import app.goods.MultiItemBean

/**
 * Empty filler cell, view type 999, that pads a short grid row.
 */
class HomeNullBean : MultiItemBean(999)
