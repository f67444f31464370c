/*
 * Plain mutable holder of an id, text content and the Person in kimden.
 */
package com.tl.okyanusiletisim.core.models

class NotViewModel(var id: String, var content: String, var kimden: Person) {

}
