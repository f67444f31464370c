/*
 * Generic callback: implementers receive one response value whose type is set by T.
 */
package com.tl.okyanusiletisim.ogretmen.interfaces

public interface IANResponseListener<T> {

    public fun onResponse(response: T);

}
