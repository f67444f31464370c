/*
 * Holds the addresses of the server endpoints the app calls. Most are compile-time strings built
 * by joining BASE_URI, a private controller path and an action name. A few use other hosts written
 * out in full. Several hold only an action name, so the caller must supply the host and
 * controller. The one computed value, URI_AWS_BASE, rebuilds its string from two mutable fields on
 * every read and passes it through RequestMgr.applyBase.
 */
package com.tl.okyanusiletisim.core.api

import com.quavatra.techlib.api.RequestMgr

object ApiConstants {

    const val BASE_URI = "https://messaging.school.example/"

    /**
     * Every CONTROLLER_ constant below repeats this prefix as literal text, and none of them is
     * built from BASE_CONTROLLER.
     */
    const val BASE_CONTROLLER = "OkyanusApi/"

    /**
     * URI_AWS_BASE is built from these on every read, so it follows the latest upload response.
     */
    internal var AWS_BucketName = "schooldata"
    /**
     * Both fields are internal vars, so any code in the same module can reassign them, and the
     * default values apply until that happens.
     */
    internal var AWS_FolderName = "viu"
    internal val URI_AWS_BASE get() = RequestMgr.applyBase("https://" + AWS_BucketName + ".s3-eu-west-1.amazonaws.com/" + AWS_FolderName + "/")

    /**
     * Each controller path is private, so only constants in this object can combine it, and its
     * trailing slash lets an action name be appended directly.
     */
    private const val CONTROLLER_LOGIN = "OkyanusApi/Login/"
    private const val CONTROLLER_ANASAYFA = "OkyanusApi/AnaSayfa/"
    private const val CONTROLLER_SISTEM = "OkyanusApi/Sistem/"
    private const val CONTROLLER_ETKINLIK = "OkyanusApi/Etkinlik/"
    private const val CONTROLLER_VELIMESAJ = "OkyanusApi/VeliMesaj/"
    private const val CONTROLLER_OGRETMENMESAJ = "OkyanusApi/OgretmenMesaj/"
    private const val CONTROLLER_RANDEVU = "OkyanusApi/Randevu/"
    private const val CONTROLLER_ARAMA = "OkyanusApi/Arama/"
    private const val CONTROLLER_BESLENME = "OkyanusApi/Beslenme/"
    private const val CONTROLLER_DANISMANRANDEVU = "OkyanusApi/DanismanRandevu/"

    private const val CONTROLLER_YOKLAMA = "OkyanusApi/Yoklama/"
    private const val CONTROLLER_RANDEVUOGRETMENSAAT = "OkyanusApi/RandevuOgretmenSaat/"
    private const val CONTROLLER_MESAJLISTE = "OkyanusApi/MesajListe/"
    private const val CONTROLLER_ARAMAKIMARAMIS = "OkyanusApi/AramaKimAramis/"
    private const val CONTROLLER_VIUBILDIRIM = "OkyanusApi/ViuBildirim/"
    private const val CONTROLLER_DIGITAL_OPTIK = "OkyanusApi/DijitalOptik/"
    private const val CONTROLLER_BESLENMEDURUM = "OkyanusApi/BeslenmeDurum/"
    private const val CONTROLLER_YOKLAMADURUM = "OkyanusApi/YoklamaDurum/"

    private const val CONTROLLER_TOPLUETKINLIK = "OkyanusApi/TopluEtkinlik/"

    private const val CONTROLLER_DEMOKULLANICI = "OkyanusApi/DemoKullanici/"


    /**
     * Concatenations of const vals are folded at compile time and inlined where they are used, so
     * changing BASE_URI or a controller needs callers to be recompiled.
     */
    const val URI_PASSWORD_LOGIN = BASE_URI + CONTROLLER_LOGIN + "LoginOkyanus"

    const val URI_TECHPASS_LOGIN = BASE_URI + CONTROLLER_LOGIN + "LoginTechPass"

    /**
     * This constant is written in full on another host, so it does not follow BASE_URI. The same
     * holds for URI_AWS_KEYS, URI_STARTCALL, URI_TAHTAOTURUMKAYDET, URI_DIJITAL_OPTIK_DEGERLENDIR
     * and URI_FTK.
     */
    const val URI_TECHPASS_QR_GIRIS = "https://portal.school.example/Login/QrGiris"

    const val URI_LOGOUT = BASE_URI + CONTROLLER_LOGIN + "LogOut"

    const val URI_TECHPASSKULLANICIMI = BASE_URI + CONTROLLER_LOGIN + "TechPassKullaniciMi"


    /**
     * Demo login goes through CONTROLLER_DEMOKULLANICI, not CONTROLLER_LOGIN like the other login
     * endpoints.
     */
    const val URI_DEMOKULLANICI_LOGIN = BASE_URI + CONTROLLER_DEMOKULLANICI + "LoginKullanici"


    const val URI_AWS_KEYS = "https://www.platform.example/MOBILAPI/api/Bildirim/AWS"

    const val URI_RANDEVUGELDI = BASE_URI + CONTROLLER_ANASAYFA + "RandevuGeldi"

    //Sistem
    const val URI_MENUGETIR = BASE_URI + CONTROLLER_SISTEM + "MenuGetir"

    const val URI_OGRENCIGETIR = BASE_URI + CONTROLLER_SISTEM + "OgrenciGetir"

    /**
     * Although it sits in the Sistem group, this endpoint is routed through
     * CONTROLLER_DEMOKULLANICI.
     */
    const val URI_KULLANICIGETIR = BASE_URI + CONTROLLER_DEMOKULLANICI + "KullaniciGetir"

    const val URI_AKTIFDONEMGETIR = BASE_URI + CONTROLLER_SISTEM + "AktifDonem"

    const val URI_KULLANICITIPIGETIRTUM = BASE_URI + CONTROLLER_SISTEM + "KullaniciTipiGetirTum"


    //Ana Sayfa
    const val URI_RANDEVULISTE = BASE_URI + CONTROLLER_ANASAYFA + "RandevuListe"

    const val URI_TAKVIMLISTEVIU = BASE_URI + CONTROLLER_ANASAYFA + "TakvimListeVIU"


    //Beslenme
    const val URI_BESLENMELISTE = BASE_URI + CONTROLLER_BESLENME + "BeslenmeListe"

    const val URI_BESLENMEEKLE = BASE_URI + CONTROLLER_BESLENME + "BeslenmeEkle"

    /**
     * This endpoint uses CONTROLLER_BESLENMEDURUM, whereas the other two Beslenme endpoints use
     * CONTROLLER_BESLENME.
     */
    const val URI_OGRENCIBESLENMELISTE = BASE_URI + CONTROLLER_BESLENMEDURUM + "OgrenciBeslenmeListe"


    //Etkinlik
    const val URI_ETKINLIKEKLE = BASE_URI + CONTROLLER_ETKINLIK + "EtkinlikEkle"

    const val URI_ETKINLIKSIL = BASE_URI + CONTROLLER_ETKINLIK + "EtkinlikSil"

    /**
     * Under the Etkinlik heading, this one and the two after it use CONTROLLER_TOPLUETKINLIK
     * instead of CONTROLLER_ETKINLIK.
     */
    const val URI_ETKINLIKTURLISTE = BASE_URI + CONTROLLER_TOPLUETKINLIK + "EtkinlikTurListe"

    const val URI_TOPLUETKINLIKEKLE = BASE_URI + CONTROLLER_TOPLUETKINLIK + "TopluEtkinlikEkle"

    const val URI_TOPLUETKINLIKLISTE = BASE_URI + CONTROLLER_TOPLUETKINLIK + "TopluEtkinlikListe"

    /**
     * From here through URI_SUBEGRUPGETIR the values are bare action names with no host or
     * controller. Using one alone as a URL will not reach the server, so the caller must prefix
     * the right controller path.
     */
    const val URI_BILGINOTEKLE = "BilgiNotEkle"

    const val URI_SINIFGETIR = "SinifGetir"

    const val URI_KADEMEGETIR = "KademeGetir"


    const val URI_SUBEGETIR = "SubeGetir"

    const val URI_DONEMBAZLIOGRENCI = "DonemBazliOgrenci"

    /**
     * The action string here is "DonemBazliOgrenciVII", which differs from the constant's name.
     * Requests use the string.
     */
    const val URI_DONEMBAZLIOGRENCIV2 = "DonemBazliOgrenciVII"


    const val URI_MESAJSIL = "MesajSil"

    const val URI_MESAJDETAY = "MesajDetay"

    const val URI_SUBEGRUPGETIR = "SubeGrupGetir"

    /**
     * Teacher and parent lists share the action name "MesajListe" and are told apart only by their
     * controller, OgretmenMesaj or VeliMesaj.
     */
    const val URI_OGRETMENMESAJLISTE = BASE_URI + CONTROLLER_OGRETMENMESAJ + "MesajListe"

    const val URI_VELIMESAJLISTE = BASE_URI + CONTROLLER_VELIMESAJ + "MesajListe"

    const val URI_MESAJLISTE_SIRALILISTE = BASE_URI + CONTROLLER_MESAJLISTE + "SiraliListe"


    const val URI_BILGINOTDOKUMANEKLE = BASE_URI + CONTROLLER_VELIMESAJ + "BilgiNotDokumanEkle"


    //Randevu
    const val URI_RANDEVUOGRENCIOGRETMENGETIR =
        BASE_URI + CONTROLLER_RANDEVU + "OgrenciOgretmenGetir"

    const val URI_OGRETMENBOSSAATLISTE = BASE_URI + CONTROLLER_RANDEVU + "OgretmenBosSaatListe"

    const val URI_RANDEVUEKLE = BASE_URI + CONTROLLER_RANDEVU + "RandevuEkle"

    const val URI_RANDEVUSIL = BASE_URI + CONTROLLER_RANDEVU + "RandevuSil"


    const val URI_DANISMANSINIFGETIR =
        BASE_URI + CONTROLLER_DANISMANRANDEVU + "DanismanSinifGetir"


    const val URI_DERSPROGRAMILISTE = BASE_URI + CONTROLLER_YOKLAMA + "DersProgramiListe"

    /**
     * Hourly attendance uses CONTROLLER_YOKLAMADURUM, while the neighbouring attendance endpoints
     * use CONTROLLER_YOKLAMA.
     */
    const val URI_OGRENCIYOKLAMALISTESAATLIK = BASE_URI + CONTROLLER_YOKLAMADURUM + "OgrenciYoklamaListeSaatlik"

    const val URI_YOKLAMALISTE = BASE_URI + CONTROLLER_YOKLAMA + "YoklamaListe"

    const val URI_YOKLAMAEKLE = BASE_URI + CONTROLLER_YOKLAMA + "YoklamaEkle"


    const val URI_OGRETMENSAATLISTE = BASE_URI + CONTROLLER_RANDEVUOGRETMENSAAT + "OgretmenSaatListe"

    const val URI_OGRETMENSAATEKLE = BASE_URI + CONTROLLER_RANDEVUOGRETMENSAAT + "OgretmenSaatEkle"

    const val URI_DERSSAATLISTE = BASE_URI + CONTROLLER_RANDEVUOGRETMENSAAT + "DersSaatListe"


    //Arama
    const val URI_ARAMADURUMLISTELE = BASE_URI + CONTROLLER_ARAMA + "AramaDurumListele"

    const val URI_ARAMASEBEPLISTELE = BASE_URI + CONTROLLER_ARAMA + "AramaSebepListele"

    const val URI_ARAMAKAYITSIZ = BASE_URI + CONTROLLER_ARAMA + "AramaKayitsiz"


    const val URI_PERSONELTELEFONLISTELE = BASE_URI + CONTROLLER_ARAMA + "PersonelTelefonListele"


    //Arama Kim Aramış
    const val URI_ARAMAKIMARAMIS_LISTE = BASE_URI + CONTROLLER_ARAMAKIMARAMIS + "Liste"


    //Bildirim
    const val URI_BILDIRIM_LISTE = BASE_URI + CONTROLLER_VIUBILDIRIM + "BildirimListe"


    /**
     * Saving the call record goes to the main host's Arama controller, while URI_STARTCALL below
     * targets a separate host.
     */
    const val URI_CMUARAMAKAYDET = BASE_URI + CONTROLLER_ARAMA + "CmuAramaKaydet"

    const val URI_STARTCALL = "https://cmuservice.provider.example/WEBAPIMOBILE/Service1/CagriBaslat"


    const val URI_TAHTAOTURUMKAYDET = "https://portal.school.example/EkranKilit/TahtaOturumKaydet"

    //Dijital Optik
    const val URI_DO_SINIF_OGRENCI_GETIR = BASE_URI + CONTROLLER_DIGITAL_OPTIK + "SinifOgrenciGetir"

    const val URI_DO_OGRETMEN_SINIF_GETIR = BASE_URI + CONTROLLER_DIGITAL_OPTIK + "OgretmenSinifGetir"

    const val URI_DIJITAL_OPTIK_DEGERLENDIR = "https://portal.school.example/Pusulamapi/api/DijitalOptik/DijitalOptikDegerlendir"

    const val URI_FTK = "https://www.school.example/ftk/"

}
