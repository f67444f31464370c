/*
 * Holds a last message's content with its date and time strings.
 */
package com.tl.okyanusiletisim.core.models

data class Sonmesaj(
 val icerik: String,
 val kyeTarih: String,
 val kyeSaat: String)
