/*
 * Pairs a string id with either a display name or a typed value, depending on which constructor is
 * used; toString, equals and hashCode read only id and name, never value.
 */
package com.tl.okyanusiletisim.core.models

class MyKeyValuePair<T> {
    var id: String
    var value: T? = null
    var name: String? = null

    constructor(id: String, name: String?) {
        this.id = id
        this.name = name
    }

    constructor(id: String, value: T) {
        this.id = id
        this.value = value
    }

    override fun toString(): String {
        return name!!
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is MyKeyValuePair<*>) {
            if (obj.name == name && obj.id == id) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Agrees with equals by hashing only id and name, with a null name counting as 0.
        return 31 * id.hashCode() + (name?.hashCode() ?: 0)
    }
}
