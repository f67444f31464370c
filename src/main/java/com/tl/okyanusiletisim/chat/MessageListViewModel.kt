/*
 * Loads the message list from the server and keeps a filtered copy that a screen can observe.
 * getMessages fills both messages and filteredMessages with the same result. filterMessages then
 * derives filteredMessages from messages, so filtering has nothing to work on until a load has
 * delivered.
 */
package com.tl.okyanusiletisim.chat

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.MessageItem
import com.tl.okyanusiletisim.utils.SingleLiveEvent
import kotlinx.coroutines.launch
import java.util.Locale

class MessageListViewModel : ViewModel() {
    private val _messages = SingleLiveEvent<Array<MessageItem>?>()
    val messages: LiveData<Array<MessageItem>?>
        get() = _messages

    private val _filteredMessages = SingleLiveEvent<List<MessageItem>?>()
    val filteredMessages: LiveData<List<MessageItem>?>
        get() = _filteredMessages

    fun getMessages(context: Context) {
        viewModelScope.launch {
            // A null result from the request is posted as null to both streams; otherwise
            // filteredMessages starts out as the full list.
            ApiRequests.siraliMesajListe(context) {
                _messages.postValue(it)
                _filteredMessages.postValue(it?.toList())
            }
        }
    }

    /**
     * @param isClickedToKim true ise "kim" alanında, değilse "kime" alanında aranır; "kimIcin" alanı her durumda aranır.
     * 3 karakterden kısa aramalarda tüm liste döner.
     */
    fun filterMessages(query: String?, isClickedToKim: Boolean) {
        // Before any load, or after a null result, this is an empty list, so the filter posts an
        // empty list whatever the query.
        val messageList = messages.value?.toMutableList() ?: mutableListOf()
        if (query == null || query.length < 3) {
            _filteredMessages.postValue(messageList.toList())
            return
        }
        val filteredMessages = mutableListOf<MessageItem>()
        // The query and the searched fields are both lowercased with the Turkish locale, so an
        // upper-case 'I' on either side is compared as 'ı'.
        val searchQuery = query.lowercase(Locale("tr"))
        for (msg in messageList) {
            val searchText =
                if (isClickedToKim) {
                    msg.kim.lowercase(Locale("tr"))
                } else {
                    msg.kime.lowercase(Locale("tr"))
                }

            if (
                searchText?.contains(searchQuery) == true ||
                (msg.kimIcin + "}").lowercase(Locale("tr")).contains(searchQuery)
            ) {
                filteredMessages.add(msg)
            }
        }
        _filteredMessages.postValue(filteredMessages.toList())
    }
}
