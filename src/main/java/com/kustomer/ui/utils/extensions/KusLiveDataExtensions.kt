package com.kustomer.ui.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusConversation

/**
 * add [conversation] to the list of the LiveData and propagate the change by posting the updated list.
 * If a conversation with the same id already exists in the list, the older instance is replaced
 * with the newer one so that all the data is up-to-date
 */
internal fun MutableLiveData<KusResult<List<KusConversation>>>.addOrReplace(conversation: KusConversation) {
    // With no current list, the list starts as [conversation], so the lookup below finds it at
    // index 0 and replaces it with itself instead of adding a second copy.
    val dataList = value?.dataOrNull?.toMutableList() ?: mutableListOf(conversation)
    val conversationIndex = dataList.indexOfFirst { it.id == conversation.id }
    if (conversationIndex == -1) {
        // the conversation does not exist in the list, add it
        dataList.add(conversation)
    } else {
        // conversation already exist in the list
        // replace it with the newer instance
        dataList[conversationIndex] = conversation
    }
    // postValue hands the list to the main thread later, so value still holds the previous result
    // until that runs.
    this.postValue(KusResult.Success(dataList))
}
/**
 * removes the conversation with the same id as [conversation] from the list of the LiveData
 * and posts the updated list
 */
internal fun MutableLiveData<KusResult<List<KusConversation>>>.remove(conversation: KusConversation) {
    // With no current list, the list starts as [conversation] and the removal below empties it, so
    // an empty Success list is posted.
    val dataList = value?.dataOrNull?.toMutableList() ?: mutableListOf(conversation)
    val conversationIndex = dataList.indexOfFirst { it.id == conversation.id }
    // Only the first entry with a matching id is removed; any later entries with the same id stay.
    if (conversationIndex != -1) {
        // remove the conversation from the list
        dataList.removeAt(conversationIndex)
    }
    this.postValue(KusResult.Success(dataList))
}

/**
 * use when you want to add only 1 item to LiveList with [KusResult.Success]
 */
internal operator fun MutableLiveData<KusResult<List<Any>>>.plusAssign(obj: Any) {
    // With no value or no data, the posted Success list holds just obj.
    val dataList = value?.dataOrNull?.toMutableList() ?: mutableListOf()
    dataList.add(obj)
    this.postValue(KusResult.Success(dataList))
}

/**
 * use when you want to add multiple items to LiveList with [KusResult.Success]
 */
internal operator fun MutableLiveData<KusResult<List<Any>>>.plusAssign(list: List<Any>) {
    val dataList = this.value?.dataOrNull?.toMutableList() ?: mutableListOf()
    dataList.addAll(list)
    this.postValue(KusResult.Success(dataList))
}

/**
 * use when you want to add only 1 item in the list (at the beginning) with [KusResult.Success]
 */
internal fun <T> MutableLiveData<KusResult<List<T>>>.addToStart(obj: T) {
    // The set puts obj first, and the existing items keep their order after it. An item equal to
    // obj is dropped from its old place, and repeated items collapse into one. For example, [b, a,
    // c] with a added gives [a, b, c].
    val dataList = mutableSetOf(obj).apply {
        addAll(this@addToStart.value?.dataOrNull?.toSet() ?: mutableSetOf())
    }
    this.postValue(KusResult.Success(dataList.toList()))
}

/**
 * combiner is triggered when values for all combined LiveData are non-null.
 *
 */
internal fun <A, B, Result> LiveData<A>.combine(
    other: LiveData<B>,
    combiner: (A, B) -> Result
): LiveData<Result> {
    // Each source's handler pairs the value it received with the other source's current value.
    // Nothing is emitted until both have a non-null value, and after that a change from either
    // source emits again.
    return MediatorLiveData<Result>().also { result ->
        result.addSource(this) {
            // A null in the other source skips this update and keeps the last combined result.
            val secondNonNull = other.value?: return@addSource
            result.postValue(combiner(it, secondNonNull))
        }
        result.addSource(other) {
            val firstNonNull = this@combine.value?: return@addSource
            result.postValue(combiner(firstNonNull, it))
        }
    }
}

/**
 * combiner is triggered when values for all combined LiveData are non-null.
 *
 */
internal fun <A, B, C, Result> LiveData<A>.combine(
    other1: LiveData<B>,
    other2: LiveData<C>,
    combiner: (A, B, C) -> Result
): LiveData<Result> {
    // Same as the two-source version: every handler needs the other two current values non-null
    // before it calls combiner.
    return MediatorLiveData<Result>().also { result ->
        result.addSource(this) {
            val second = other1.value?:return@addSource
            val third = other2.value?:return@addSource
            result.postValue(combiner(it, second, third))
        }
        result.addSource(other1) {
            val first = this@combine.value?:return@addSource
            val third = other2.value?:return@addSource
            result.postValue(combiner(first, it, third))
        }
        result.addSource(other2) {
            val first = this@combine.value?:return@addSource
            val second = other1.value?:return@addSource
            result.postValue(combiner(first, second, it))
        }
    }
}

/**
 * combiner is triggered when values for all combined LiveData are non-null.
 *
 */
internal fun <A, B, C, D, Result> LiveData<A>.combine(
    other1: LiveData<B>,
    other2: LiveData<C>,
    other3: LiveData<D>,
    combiner: (A, B, C, D) -> Result
): LiveData<Result> {
    // Every handler passes its own value in its argument position and reads the other three from
    // their sources.
    return MediatorLiveData<Result>().also { result ->
        result.addSource(this) {
            val second = other1.value?:return@addSource
            val third = other2.value?:return@addSource
            val forth = other3.value?:return@addSource
            result.postValue(combiner(it, second, third, forth))
        }
        result.addSource(other1) {
            val first = this@combine.value?:return@addSource
            val third = other2.value?:return@addSource
            val forth = other3.value?:return@addSource
            result.postValue(combiner(first, it, third, forth))
        }
        result.addSource(other2) {
            val first = this@combine.value?:return@addSource
            val second = other1.value?:return@addSource
            val forth = other3.value?:return@addSource
            result.postValue(combiner(first, second, it, forth))
        }
        result.addSource(other3) {
            val first = this@combine.value?:return@addSource
            val second = other1.value?:return@addSource
            val third = other2.value?:return@addSource
            result.postValue(combiner(first, second, third, it))
        }
    }
}

/**
 * combiner is triggered when values for all combined LiveData are non-null.
 *
 */
internal fun <A, B, C, D, E, Result> LiveData<A>.combine(
    other1: LiveData<B>,
    other2: LiveData<C>,
    other3: LiveData<D>,
    other4: LiveData<E>,
    combiner: (A, B, C, D, E) -> Result
): LiveData<Result> {
    // Every handler passes its own value in its argument position and returns without emitting if
    // any of the other four values is null.
    return MediatorLiveData<Result>().also { result ->
        result.addSource(this) {
            val second = other1.value?:return@addSource
            val third = other2.value?:return@addSource
            val forth = other3.value?:return@addSource
            val fifth = other4.value?:return@addSource
            result.postValue(combiner(it, second, third, forth, fifth))
        }
        result.addSource(other1) {
            val first = this@combine.value?:return@addSource
            val third = other2.value?:return@addSource
            val forth = other3.value?:return@addSource
            val fifth = other4.value?:return@addSource
            result.postValue(combiner(first, it, third, forth, fifth))
        }
        result.addSource(other2) {
            val first = this@combine.value?:return@addSource
            val second = other1.value?:return@addSource
            val forth = other3.value?:return@addSource
            val fifth = other4.value?:return@addSource
            result.postValue(combiner(first, second, it, forth, fifth))
        }
        result.addSource(other3) {
            val first = this@combine.value?:return@addSource
            val second = other1.value?:return@addSource
            val third = other2.value?:return@addSource
            val fifth = other4.value?:return@addSource
            result.postValue(combiner(first, second, third, it, fifth))
        }
        result.addSource(other4) {
            val first = this@combine.value?:return@addSource
            val second = other1.value?:return@addSource
            val third = other2.value?:return@addSource
            val forth = other3.value?:return@addSource
            result.postValue(combiner(first, second, third, forth, it))
        }
    }
}
