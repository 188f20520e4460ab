// Parts of SwitchClickListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// Kind 20's listener block was written for another version of the size chart (its unit popup's listener with
// ProductSizeItemBean.selectedUnit/sizeRows/measureRows, SizeChartProvider's adapters, SizeUnitConverter);
// nothing builds BottomSelectPopupView, so it can't compile here (the README names these files).
// Each block names the line of SwitchClickListener.kt where it stood.

// from line 381 (the size chart unit popup's listener; kind 20 now hands the item to SelectItemListener):
                if (listener != null) {
                    // the listener carries the popup, the size item, the unit label and the provider
                    val selectListener = listener as t1_2
                    val text = item.text
                    (selectListener.b as BottomSelectPopupView).dismiss()
                    val sizeItem = selectListener.c as ProductSizeItemBean
                    // selectedUnit is written before either table is converted, because both
                    // conversions read the unit back from the size item.
                    sizeItem.selectedUnit = text
                    val label = text.toString()
                    (selectListener.d as TextView).text = label
                    val provider = selectListener.e as SizeChartProvider
                    val sizeAdapter = provider.sizeAdapter
                    if (sizeAdapter != null) {
                        val unit = sizeItem.selectedUnit
                        val rows = sizeItem.sizeRows
                        // Null or empty rows leave that table's data untouched, even after the
                        // unit label has changed.
                        if (rows != null && !rows.isEmpty()) {
                            sizeAdapter.setNewData(SizeUnitConverter.convert(unit, rows))
                        }
                    }
                    val measureAdapter = provider.measureAdapter
                    if (measureAdapter != null) {
                        val unit = sizeItem.selectedUnit
                        val rows = sizeItem.measureRows
                        if (rows != null && !rows.isEmpty()) {
                            measureAdapter.setNewData(SizeUnitConverter.convert(unit, rows))
                        }
                    }
                }
