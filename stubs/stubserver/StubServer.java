// Stands in for the school's servers (messaging API, portal calls, upload keys, file storage, FTK and meal pages) in local runs and tests.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import static java.util.Comparator.*;
import java.util.concurrent.Executors;
import java.util.stream.*;

/** One in-memory school (seeded from /stubserver/seed.json) answering every path the app calls, routed by URL path. */
public class StubServer {
  static final Charset U = StandardCharsets.UTF_8, L = StandardCharsets.ISO_8859_1;
  static final DateTimeFormatter TRF = DateTimeFormatter.ofPattern("dd.MM.yyyy"), HM = DateTimeFormatter.ofPattern("HH:mm");
  static final List<String> YONETICI = List.of("1", "53", "54"), RANDEVU = List.of("27", "53", "54");
  final Gson g = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  final Map<String, String> oturum = new HashMap<>();               // session token -> TC
  final Map<String, byte[]> files = new HashMap<>();                // stored file key (without bucket) -> bytes
  public final JsonObject db;                                      // the store (read by tests)
  final HttpServer http;
  int seq = 1000;
  // the request being answered (requests are answered one at a time)
  Map<String, String> p;
  JsonObject j;
  String me, base;

  static class Out {
    final int code; final String type; final byte[] data; String etag;
    Out(int code, String type, byte[] data) { this.code = code; this.type = type; this.data = data; }
  }

  public static StubServer start(int port) {
    try { return new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
  }
  public int port() { return http.getAddress().getPort(); }
  public void stop() { http.stop(0); }
  public static void main(String[] a) {
    System.out.println("Server on http://127.0.0.1:" + start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).port());
  }

  StubServer(int port) throws IOException {
    try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"), U)) {
      db = fix(JsonParser.parseReader(r)).getAsJsonObject();
    }
    db.getAsJsonObject("dosyalar").entrySet().forEach(e -> files.put(e.getKey(), e.getValue().getAsString().getBytes(U)));
    JsonArray dp = new JsonArray(); // the seed gives each timetable row once with its weekdays
    st("dersProgrami").forEach(r -> r.getAsJsonArray("GUNLER").forEach(gun -> {
      JsonObject c = r.deepCopy(); c.remove("GUNLER"); c.addProperty("GUN", gun.getAsString());
      c.addProperty("ID_DERSPROGRAM", "" + (dp.size() + 1)); dp.add(c); }));
    db.add("dersProgrami", dp);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::handle);
    http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
    http.start();
  }

  // "@n" in the seed means today + n days (yyyy-MM-dd), "@y" this year (the active term)
  static JsonElement fix(JsonElement e) {
    if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> x.setValue(fix(x.getValue())));
    else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int n = 0; n < a.size(); n++) a.set(n, fix(a.get(n))); }
    else if (e.isJsonPrimitive() && e.getAsString().matches("@-?\\d+"))
      return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(e.getAsString().substring(1))).toString());
    else if (e.isJsonPrimitive() && e.getAsString().equals("@y")) return new JsonPrimitive(String.valueOf(LocalDate.now().getYear()));
    return e;
  }

  void handle(HttpExchange x) {
    Out o;
    try {
      String path = x.getRequestURI().getPath(), m = x.getRequestMethod(), q = x.getRequestURI().getRawQuery();
      byte[] body = x.getRequestBody().readAllBytes();
      Map<String, String> qp = new HashMap<>();
      form(q, qp);
      boolean s3 = m.equals("PUT");
      String text = s3 ? "" : new String(body, U).trim();
      JsonObject jo = new JsonObject();
      if (text.startsWith("{")) {
        jo = JsonParser.parseString(text).getAsJsonObject();
        jo.entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive()) qp.put(e.getKey(), e.getValue().getAsString()); });
      } else form(text, qp);
      synchronized (this) {
        p = qp; j = jo; me = null; base = "http://" + x.getRequestHeaders().getFirst("Host");
        if (s3) {
          String sha = x.getRequestHeaders().getFirst("x-amz-content-sha256"), enc = x.getRequestHeaders().getFirst("Content-Encoding");
          o = s3(path, (sha != null && sha.startsWith("STREAMING")) || (enc != null && enc.contains("aws-chunked")) ? dechunk(body) : body);
        } else o = out(route(m, path));
      }
    } catch (Exception e) {
      e.printStackTrace();
      o = out(err("İstek işlenemedi: " + e));
    }
    try {
      x.getResponseHeaders().set("Content-Type", o.type);
      if (o.etag != null) x.getResponseHeaders().set("ETag", o.etag);
      x.sendResponseHeaders(o.code, o.data.length == 0 ? -1 : o.data.length);
      if (o.data.length > 0) x.getResponseBody().write(o.data);
    } catch (IOException ignored) {
    } finally { x.close(); }
  }

  Out out(Object r) {
    if (r instanceof Out) return (Out) r;
    if (r instanceof JsonElement) return new Out(200, "application/json; charset=utf-8", g.toJson((JsonElement) r).getBytes(U));
    String s = (String) r;
    return new Out(200, (s.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8", s.getBytes(U));
  }

  static void form(String s, Map<String, String> p) {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      int e = kv.indexOf('=');
      p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), U), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), U));
    }
  }

  // ---- file storage (S3 path-style: /<bucket>/<key>), reads by /<key> or /<bucket>/<key> ----

  String key(String path) {
    String b = "/" + s(db.getAsJsonObject("aws"), "bucketName") + "/";
    return path.startsWith(b) ? path.substring(b.length() - 1) : path;
  }

  /**
   * Any PUT is stored without checking the request's signature, credentials or bucket, and a
   * Content-MD5 header is ignored; Amazon S3 authenticates each PUT and rejects a body whose MD5
   * does not match Content-MD5. The PUT's Content-Type is also not kept.
   */
  Out s3(String path, byte[] body) throws Exception {
    files.put(key(path), body);
    Out o = new Out(200, "text/plain", new byte[0]);
    // The ETag is the bare 32-digit hex MD5. Amazon S3 returns the MD5 of a single-part upload
    // wrapped in double quotes.
    o.etag = md5(body);
    return o;
  }

  /**
   * Each chunk's chunk-signature is split off and never verified, while Amazon S3 checks every
   * chunk signature of a signed streaming upload.
   */
  static byte[] dechunk(byte[] b) { // aws-chunked: "<hex size>;chunk-signature=..\r\n<data>\r\n" ... "0;..\r\n"
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    for (int n = 0; n < b.length; ) {
      int e = n;
      while (e + 1 < b.length && !(b[e] == '\r' && b[e + 1] == '\n')) e++;
      int size = Integer.parseInt(new String(b, n, e - n, L).split(";")[0].trim(), 16);
      // Reading stops at the zero-size chunk, so any trailing headers or checksums after it are
      // dropped unchecked. Amazon S3 validates such trailers.
      if (size == 0) break;
      o.write(b, e + 2, size);
      n = e + 2 + size + 2;
    }
    return o.toByteArray();
  }

  static String md5(byte[] b) throws Exception {
    return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
  }

  // ---- small helpers ----

  static String s(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }
  static boolean bool(JsonObject o, String k) { return !s(o, k).isEmpty() && o.get(k).getAsBoolean(); }
  static int i(String s) { return Integer.parseInt(s.trim()); }
  static JsonElement el(Object v) {
    return v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : v instanceof Number ? new JsonPrimitive((Number) v)
        : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString());
  }
  static JsonObject o(Object... kv) {
    JsonObject r = new JsonObject();
    for (int n = 0; n < kv.length; n += 2) r.add((String) kv[n], el(kv[n + 1]));
    return r;
  }
  static JsonArray arr(Stream<?> st) { JsonArray a = new JsonArray(); st.forEach(v -> a.add(el(v))); return a; }
  static JsonArray one(Object v) { return arr(Stream.of(v)); }
  static JsonObject err(String m) { return o("HATA", m); }
  static JsonArray ja(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }
  static Stream<JsonObject> objs(JsonArray a) {
    return a == null ? Stream.empty() : StreamSupport.stream(a.spliterator(), false).filter(JsonElement::isJsonObject).map(JsonElement::getAsJsonObject);
  }
  static List<String> strs(JsonObject o, String k) {
    return StreamSupport.stream(ja(o, k).spliterator(), false).map(JsonElement::getAsString).toList();
  }
  static LocalDate day(String s) { // yyyy-M-d, yyyy-MM-dd or dd.MM.yyyy
    String[] a = s.trim().split("[-./ T]");
    return s.contains(".") ? LocalDate.of(i(a[2]), i(a[1]), i(a[0])) : LocalDate.of(i(a[0]), i(a[1]), i(a[2]));
  }
  static String iso(String s) { return day(s).toString(); }
  static String trd(String iso) { return iso.isEmpty() ? "" : LocalDate.parse(iso).format(TRF); }
  static String gun(String iso) { return "" + LocalDate.parse(iso).getDayOfWeek().getValue(); }
  String v(String k) { return p.getOrDefault(k, ""); }
  boolean z(String f, JsonObject k) { return v(f).isEmpty() || v(f).equals("0") || v(f).equals(s(k, f)); } // "0" = all
  boolean ay(String iso) { LocalDate d = day(iso); return d.getYear() == i(v("YIL")) && d.getMonthValue() == i(v("AY")); }
  String abs(String u) { return u.startsWith("/") ? base + u : u; }
  String id() { return "" + (++seq); }
  JsonObject sql() { return j.has("SQLJSON") && j.get("SQLJSON").isJsonObject() ? j.getAsJsonObject("SQLJSON") : new JsonObject(); }
  JsonArray tablo(String k) { return db.getAsJsonArray(k); }
  Stream<JsonObject> st(String k) { return objs(tablo(k)); }
  JsonObject find(String k, String f, String v) { return st(k).filter(r -> s(r, f).equals(v)).findFirst().orElse(null); }
  static String tc(JsonObject k) { return s(k, "TCKIMLIKNO"); }
  JsonObject kisi(String tc) { JsonObject u = find("kullanicilar", "TCKIMLIKNO", tc); return u != null ? u : find("ogrenciler", "TCKIMLIKNO", tc); }
  String ad(String tc) { return s(kisi(tc), "AD"); }
  String soyad(String tc) { return s(kisi(tc), "SOYAD"); }
  String adSoyad(String tc) { return (ad(tc) + " " + soyad(tc)).trim(); }
  JsonObject kim(String tc) { return o("TCKIMLIKNO", tc, "AD", ad(tc), "SOYAD", soyad(tc)); }
  List<String> tipler(String tc) { return strs(kisi(tc), "TIPLER"); }
  String tipAd(String id) { return s(find("tipler", "ID_KULLANICITIPI", id), "AD"); }
  boolean yonetici(String tc) { return tipler(tc).stream().anyMatch(YONETICI::contains); }
  JsonObject sinif(String id) { return find("siniflar", "ID_SINIF", id); }
  String sinifOf(String ogr) { return s(kisi(ogr), "ID_SINIF"); }
  String subeAd(JsonObject sinif) { return s(find("subeler", "ID_SUBE", s(sinif, "ID_SUBE")), "AD"); }
  JsonObject saat(String ds) { return find("dersSaatleri", "DERSSAAT", ds); }
  Stream<JsonObject> ogrencileri(String sinif) {
    return st("ogrenciler").filter(k -> s(k, "ID_SINIF").equals(sinif)).sorted(comparingInt(k -> i(s(k, "SIRA"))));
  }
  Stream<JsonObject> veliler(String ogr) { return st("kullanicilar").filter(u -> strs(u, "COCUKLAR").contains(ogr)); }
  List<String> siniflari(String tc) { // a student's class, a parent's children's classes, a teacher's timetable and advised classes
    Set<String> r = new LinkedHashSet<>();
    JsonObject k = kisi(tc);
    if (!s(k, "ID_SINIF").isEmpty()) r.add(s(k, "ID_SINIF"));
    strs(k, "COCUKLAR").forEach(c -> r.add(sinifOf(c)));
    st("dersProgrami").filter(d -> s(d, "TC").equals(tc)).forEach(d -> r.add(s(d, "ID_SINIF")));
    st("siniflar").filter(c -> s(c, "DANISMAN").equals(tc)).forEach(c -> r.add(s(c, "ID_SINIF")));
    return new ArrayList<>(r);
  }
  List<JsonObject> gorunur() { // classes the session user works with (managers: all classes of their branches)
    List<String> sn = siniflari(me), sb = strs(kisi(me), "SUBELER");
    return st("siniflar").filter(c -> sn.contains(s(c, "ID_SINIF")) || yonetici(me) && sb.contains(s(c, "ID_SUBE"))).toList();
  }
  List<String> ogretmenleri(String ogr) {
    String sn = sinifOf(ogr);
    Set<String> r = new LinkedHashSet<>();
    if (!s(sinif(sn), "DANISMAN").isEmpty()) r.add(s(sinif(sn), "DANISMAN"));
    st("dersProgrami").filter(d -> s(d, "ID_SINIF").equals(sn)).forEach(d -> r.add(s(d, "TC")));
    return new ArrayList<>(r);
  }
  boolean gorebilir(String ogr) {
    return me.equals(ogr) || yonetici(me) || strs(kisi(me), "COCUKLAR").contains(ogr) || siniflari(me).contains(sinifOf(ogr)) && !sinifOf(ogr).isEmpty();
  }

  // ---- login ----

  JsonObject tip(String id) { return o("ID_KULLANICITIPI", i(id), "AD", tipAd(id), "MENU", menu(id)); }
  JsonArray menu(String id) {
    return arr(strs(db.getAsJsonObject("menuler"), id).stream().map(k -> o("ID_MENU", i(k), "KOD", k, "AD", s(db.getAsJsonObject("menuAdlari"), k))));
  }
  JsonObject giris(JsonObject u) {
    String t = UUID.randomUUID().toString();
    oturum.put(t, tc(u));
    for (String f : List.of("DEVICE_ID", "FCM_TOKEN")) if (p.containsKey(f)) u.addProperty(f, v(f));
    JsonArray tipler = arr(strs(u, "TIPLER").stream().map(this::tip));
    return o("LoginKullanici", one(o("AD", s(u, "AD"), "SOYAD", s(u, "SOYAD"), "TCKIMLIKNO", tc(u), "OTURUM", t, "FOTOGRAF", "",
        "KARTNO", s(u, "KARTNO"), "KULLANICITIPI", tipler, "VELIOGRENCI", arr(strs(u, "COCUKLAR").stream().map(this::kim)),
        "menuItems", tipler.size() > 0 ? tipler.get(0).getAsJsonObject().get("MENU") : new JsonArray())));
  }

  // ---- routing ----

  Object route(String m, String path) {
    String[] sg = path.split("/");
    String a = sg.length > 0 ? sg[sg.length - 1] : "", c = sg.length > 1 ? sg[sg.length - 2] : "";
    // A stored file is served to any GET without authentication. Its Content-Type is guessed from
    // the path's extension, and no ETag or Last-Modified header is sent. Amazon S3 returns the
    // Content-Type given at upload, along with those headers.
    if (m.equals("GET") && files.containsKey(key(path))) {
      String t = URLConnection.guessContentTypeFromName(path);
      return new Out(200, t == null ? "application/octet-stream" : t, files.get(key(path)));
    }
    if (m.equals("GET") && key(path).startsWith("/" + s(db.getAsJsonObject("aws"), "folderName") + "/"))
      return new Out(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(U)); // a stored file that is missing
    if (path.startsWith("/ftk/")) return ftk(a);
    if (path.startsWith("/yemek-listeleri-app/")) return yemek(a);
    JsonObject u;
    me = oturum.get(v("OTURUM"));
    switch (a) {
      case "": case "generate_204": case "ping": return new Out(204, "text/plain", new byte[0]); // connectivity probe
      case "LoginOkyanus":
        u = find("kullanicilar", "TCKIMLIKNO", v("TCKIMLIKNO").trim());
        return u == null || !s(u, "SIFRE").equals(v("SIFRE")) ? err("TC kimlik numarası veya şifre hatalı!") : giris(u);
      case "TechPassKullaniciMi":
        u = find("kullanicilar", "TCKIMLIKNO", v("TCKIMLIKNO").trim());
        return o("AD", bool(u, "SSO") ? adSoyad(tc(u)) : "");
      case "LoginTechPass": {
        String t = db.getAsJsonObject("ssoOturumlari").has(v("OTURUM")) ? s(db.getAsJsonObject("ssoOturumlari"), v("OTURUM")) : me;
        u = t == null ? null : find("kullanicilar", "TCKIMLIKNO", t);
        return u == null ? err("Oturum bilgisi geçersiz.") : giris(u);
      }
      case "LogOut": oturum.remove(v("OTURUM")); return o("SONUC", true);
      case "QrGiris": {
        u = find("qrGirisleri", "QRGUID", v("QRGUID"));
        if (me == null || u == null || !s(u, "TC").isEmpty()) return "0";
        u.addProperty("TC", me); u.addProperty("ZAMAN", LocalDateTime.now().toString());
        return "1";
      }
      case "TahtaOturumKaydet": {
        if (me == null || v("TAHTAKOD").isEmpty()) return "0";
        int kod;
        try { kod = Integer.parseInt(md5((v("TAHTAKOD") + "meTE").getBytes(U)).substring(0, 4), 16); } catch (Exception e) { return "0"; }
        tablo("tahtaOturumlari").add(o("TAHTAKOD", v("TAHTAKOD"), "TC", me, "ZAMAN", LocalDateTime.now().toString(), "KOD", kod));
        return "" + kod;
      }
      case "AWS": return o("LISTE", one(db.get("aws")));
      case "UygulamaWebMobilSurum": return arr(st("surumler").filter(r -> s(r, "ID_UYGULAMA").equals(v("ID"))));
      case "CagriBaslat": return o();
    }
    if (me == null) return err("Oturumunuz sona ermiştir, lütfen tekrar giriş yapınız.");
    return a.equals("MesajListe") ? (c.equals("VeliMesaj") ? veliMesajListe() : ogretmenMesajListe()) : oturumlu(a, path);
  }

  Object oturumlu(String a, String path) {
    JsonObject u, q = sql();
    switch (a) {
      case "LoginKullanici":
        if (!yonetici(me)) return err("Bu işlem için yetkiniz bulunmamaktadır.");
        u = kisi(v("TCKIMLIKNO_LOGIN").trim());
        return u == null ? err("Kullanıcı bulunamadı.") : giris(u);
      case "MenuGetir":
        return tipler(me).contains(v("ID_KULLANICITIPI")) ? o("Menu", menu(v("ID_KULLANICITIPI"))) : err("Kullanıcı menüleri bulunamadı.");
      case "KullaniciTipiGetirTum": return o("KullaniciTip", arr(st("tipler").map(t -> tip(s(t, "ID_KULLANICITIPI")))));
      case "KullaniciGetir": {
        String t = v("ID_KULLANICITIPI");
        boolean tumu = z("ID_KADEME3", null) && z("ID_SINIF", null);
        return o("Kullanici", arr(Stream.concat(st("kullanicilar"), st("ogrenciler")).filter(k -> tipler(tc(k)).contains(t)
            && (siniflari(tc(k)).stream().map(this::sinif).anyMatch(sn -> sn != null && z("ID_SUBE", sn) && z("ID_KADEME3", sn) && z("ID_SINIF", sn))
            || tumu && strs(k, "SUBELER").contains(v("ID_SUBE"))))
            .map(k -> o("TCKIMLIKNO", tc(k), "AD", s(k, "AD"), "SOYAD", s(k, "SOYAD"), "ID_KULLANICITIPI", i(t), "KULLANICITIPI", tipAd(t),
                "TELEFON", k.has("TEL") ? tels(k).get("TELEFON1").getAsString() : strs(k, "TELEFONLAR").stream().findFirst().orElse("")))));
      }
      case "SubeGetir": {
        List<JsonObject> gs = gorunur();
        return o("Sube", arr(st("subeler").filter(b -> strs(kisi(me), "SUBELER").contains(s(b, "ID_SUBE"))
            || gs.stream().anyMatch(k -> s(k, "ID_SUBE").equals(s(b, "ID_SUBE"))))));
      }
      case "SubeGrupGetir": {
        List<JsonObject> gs = gorunur();
        return o("SubeGrup", arr(st("kademeler").filter(kd -> gs.stream().anyMatch(k -> s(k, "ID_SUBE").equals(v("ID_SUBE"))
            && s(k, "ID_KADEME3").equals(s(kd, "ID_KADEME3")))).map(kd -> o("ID_KADEME3", s(kd, "ID_KADEME3"), "GRUP", s(kd, "AD")))));
      }
      case "SinifGetir":
        return o("Sinif", arr(gorunur().stream().filter(k -> z("ID_SUBE", k) && z("ID_KADEME3", k))
            .map(k -> o("ID_SINIF", s(k, "ID_SINIF"), "AD", s(k, "AD"), "OGRENCI_SINIF_AD", subeAd(k) + " " + s(k, "AD")))));
      case "KademeGetir": return o("Kademe", arr(st("kademeler").sorted(comparingInt(k -> i(s(k, "SIRA"))))));
      case "AktifDonem": return o("AktifDonem", s(db, "donem").isEmpty() ? new JsonArray() : one(o("DONEM", s(db, "donem")))); // none without an active term
      case "DonemBazliOgrenci": case "DonemBazliOgrenciVII": {
        boolean v2 = a.endsWith("VII"), tumu = List.of("", "T").contains(v("KAYITDURUM"));
        List<JsonObject> gs = gorunur();
        return o("Ogrenci", arr(st("ogrenciler").filter(k -> s(k, "DONEM").equals(v("DONEM")) && (!v2 || tumu || v("KAYITDURUM").equals(s(k, "KAYITDURUM"))))
            .filter(k -> { JsonObject sn = sinif(s(k, "ID_SINIF")); return gs.contains(sn) && z("ID_SUBE", sn) && z("ID_KADEME3", sn); })
            .map(k -> v2 ? donem2(k) : donem1(k))));
      }
      case "OgrenciGetir": {
        JsonObject sn = sinif(v("ID_SINIF"));
        if (!gorunur().contains(sn)) return o("Ogrenci", new JsonArray());
        return o("Ogrenci", arr(ogrencileri(v("ID_SINIF")).map(k -> o("OGRAD", s(k, "AD"), "OGRSOYAD", s(k, "SOYAD"), "SINIFAD", s(sn, "AD"),
            "SIRA", i(s(k, "SIRA")), "SUBEAD", subeAd(sn), "TCKIMLIKNO", tc(k), "TELEFON", one(tels(k)),
            "VELI", arr(veliler(tc(k)).map(vl -> o("AD", s(vl, "AD"), "OGR_TCKIMLIKNO", tc(k), "SOYAD", s(vl, "SOYAD"), "TCKIMLIKNO", tc(vl)))),
            "ID_SINIF", i(s(sn, "ID_SINIF")), "ID_SUBE", i(s(sn, "ID_SUBE"))))));
      }
      case "BeslenmeListe": return o("BeslenmeList", liste(kayit("beslenme", v("ID_SINIF"), iso(v("TARIH")), "")));
      case "YoklamaListe": return o("Yoklama", liste(kayit("yoklama", v("ID_SINIF"), iso(v("TARIH")), v("ID_DERSPROGRAM"))));
      case "BeslenmeEkle": case "YoklamaEkle": {
        boolean b = a.startsWith("B");
        if (s(q, "ID_SINIF").isEmpty() || !q.has("KULLANICILISTE")) return err("Sınıf ve öğrenci listesi eksik.");
        String t = iso(s(q, "TARIH")), dp = b ? "" : s(q, "ID_DERSPROGRAM");
        JsonObject r = kayit(b ? "beslenme" : "yoklama", s(q, "ID_SINIF"), t, dp);
        if (r == null) {
          tablo(b ? "beslenme" : "yoklama").add(r = o(b ? "ID_BESLENME" : "ID_YOKLAMA", id(), "ID_SINIF", s(q, "ID_SINIF"), "TARIH", t));
          if (!b) r.addProperty("ID_DERSPROGRAM", dp);
        }
        r.addProperty("KIM", me);
        r.add("LISTE", arr(objs(ja(q, "KULLANICILISTE")).map(e -> b
            ? o("TCKIMLIKNO", tc(e), "ID_BESLENMETUR", i(s(e, "ID_BESLENMETUR")), "ACIKLAMA", s(e, "ACIKLAMA"))
            : o("TCKIMLIKNO", tc(e), "GELDI", bool(e, "GELDI")))));
        return o(b ? "BeslenmeList" : "Yoklama", liste(r));
      }
      case "OgrenciBeslenmeListe": case "OgrenciYoklamaListeSaatlik": {
        String ogr = v("TCKIMLIKNO_OGR");
        boolean b = a.contains("Beslenme");
        if (!gorebilir(ogr)) return err("Bu öğrencinin bilgilerini görme yetkiniz bulunmamaktadır.");
        return o(b ? "BeslenmeList" : "Yoklama", arr(st(b ? "beslenme" : "yoklama").filter(r -> ay(s(r, "TARIH"))).sorted(comparing(r -> s(r, "TARIH")))
            .flatMap(r -> objs(ja(r, "LISTE")).filter(e -> tc(e).equals(ogr)).map(e -> b ? beslenmeDurum(r, e) : yoklamaDurum(r, e)))));
      }
      case "DersProgramiListe": {
        String gun = "" + day(v("TARIH")).getDayOfWeek().getValue();
        return o("LISTE", arr(st("dersProgrami").filter(r -> s(r, "TC").equals(me) && s(r, "GUN").equals(gun))
            .sorted(comparingInt(r -> i(s(r, "DERSSAAT")))).map(r -> {
              JsonObject sn = sinif(s(r, "ID_SINIF")), h = saat(s(r, "DERSSAAT"));
              return o("ID_DERSPROGRAM", s(r, "ID_DERSPROGRAM"), "DERSSAAT", s(r, "DERSSAAT"), "SUBEAD", subeAd(sn), "SINIF", s(sn, "AD"),
                  "ID_SINIF", s(sn, "ID_SINIF"), "ID_SUBE", s(sn, "ID_SUBE"), "BASSAAT", s(h, "BASSAAT"), "BITSAAT", s(h, "BITSAAT")); })));
      }
      case "TakvimListeVIU": return o("TakvimListe", takvim());
      case "RandevuGeldi":
        u = find("randevular", "ID_RANDEVU", v("ID_RANDEVU"));
        if (u == null) return err("Randevu bulunamadı.");
        u.addProperty("GELDI", Boolean.parseBoolean(v("GELDI")));
        return o("SONUC", true);
      case "BildirimListe":
        return o("Bildirim", arr(st("bildirimler").filter(b -> s(b, "KIME").equals("*") || s(b, "KIME").equals(me))
            .sorted(comparing((JsonObject b) -> s(b, "TARIH") + s(b, "SAAT")).reversed()).map(b -> {
              JsonObject r = b.deepCopy(); r.remove("KIME"); r.addProperty("TARIH", trd(s(b, "TARIH")));
              r.addProperty("RESIM_URL", abs(s(b, "RESIM_URL"))); r.addProperty("LINK", abs(s(b, "LINK"))); return r; })));
      case "EtkinlikSil": {
        String id = v("ID_ETKINLIK");
        if (id.startsWith("T")) { // a day of a bulk activity: T<type>-<class>-<date>
          String[] t = id.substring(1).split("-", 3);
          u = toplu(t[0], t[1]);
          return u != null && siniflari(me).contains(t[1]) && ja(u, "TARIHLER").remove(new JsonPrimitive(t[2])) ? o("SONUC", true) : err("Etkinlik bulunamadı.");
        }
        u = find("etkinlikler", "ID_ETKINLIK", id);
        if (u == null || !(s(u, "KIM").equals(me) || yonetici(me))) return err("Etkinlik bulunamadı veya iptal yetkiniz yok.");
        tablo("etkinlikler").remove(u);
        return o("SONUC", true);
      }
      case "EtkinlikEkle": {
        if (s(q, "AD").isBlank() || s(q, "TARIH").isBlank()) return err("Etkinlik adı ve tarihi gereklidir.");
        u = o("ID_ETKINLIK", id(), "AD", s(q, "AD"), "TARIH", iso(s(q, "TARIH")), "TAMGUN", bool(q, "TAMGUN"), "BASSAAT", s(q, "BASSAAT"),
            "BITSAAT", s(q, "BITSAAT"), "KIM", me, "KULLANICILISTE", arr(objs(ja(q, "KULLANICILISTE")).map(StubServer::tc).filter(t -> !t.isEmpty())),
            "SINIFLISTE", arr(objs(ja(q, "SINIFLISTE")).map(e -> s(e, "ID_SINIF")).filter(t -> !t.isEmpty())));
        tablo("etkinlikler").add(u);
        JsonObject r = u.deepCopy();
        List.of("KIM", "KULLANICILISTE", "SINIFLISTE").forEach(r::remove);
        return o("EtkinlikListe", one(r));
      }
      case "EtkinlikTurListe": return o("EtkinlikTur", tablo("etkinlikTurleri"));
      case "TopluEtkinlikListe": case "TopluEtkinlikEkle": {
        String tur = v("ID_ETKINLIKTUR"), sn = v("ID_SINIF");
        if (find("etkinlikTurleri", "ID_ETKINLIKTUR", tur) == null || sinif(sn) == null) return err("Etkinlik türü veya sınıf bulunamadı.");
        u = toplu(tur, sn);
        if (a.endsWith("Ekle")) {
          if (u == null) tablo("topluEtkinlik").add(u = o("ID_ETKINLIKTUR", tur, "ID_SINIF", sn));
          u.add("TARIHLER", arr(objs(ja(q, "TARIHLISTE")).map(d -> iso(s(d, "TARIH"))).distinct().sorted()));
        }
        return o("EtkinlikListeToplu", one(o("ID_ETKINLIKTUR", tur, "AD", s(find("etkinlikTurleri", "ID_ETKINLIKTUR", tur), "AD"),
            "TARIHLISTE", arr(strs(u, "TARIHLER").stream().map(d -> o("TARIH", d, "BASSAAT", "", "BITSAAT", "", "TAMGUN", true))))));
      }
      case "DersSaatListe": return o("DersSaat", tablo("dersSaatleri"));
      case "OgretmenSaatEkle":
        db.add("ogretmenSaat", arr(st("ogretmenSaat").filter(r -> !s(r, "TC").equals(me))));
        objs(ja(q, "LISTE")).forEach(e -> tablo("ogretmenSaat").add(o("TC", me, "GUN", s(e, "GUN"), "DERSSAAT", s(e, "DERSSAAT"))));
      case "OgretmenSaatListe":
        return o("RandevuOgretmenSaat", arr(slots(me).map(r -> o("DERSSAAT", s(r, "DERSSAAT"), "GUN", s(r, "GUN")))));
      case "OgretmenBosSaatListe": {
        String h = v("TCKIMLIKNO_OGRETMEN");
        LocalDate d0 = LocalDate.of(i(v("YIL")), i(v("AY")), 1);
        JsonArray r = new JsonArray();
        for (LocalDate d = d0; d.getMonth() == d0.getMonth(); d = d.plusDays(1)) {
          String t = d.toString(), gun = gun(t);
          JsonArray sl = arr(slots(h).filter(x -> s(x, "GUN").equals(gun) && dolu(h, t, s(x, "DERSSAAT")) == null).map(x -> saat(s(x, "DERSSAAT"))));
          if (!d.isBefore(LocalDate.now()) && sl.size() > 0) r.add(o("GUN", gun, "TARIH", trd(t), "DERSSAAT", sl));
        }
        return o("OgretmenBosSaat", r);
      }
      case "RandevuEkle": {
        String h = s(q, "TCKIMLIKNO_KIME"), ds = s(q, "DERSSAAT"), t = iso(s(q, "TARIH")), gun = gun(t);
        if (s(q, "AD").trim().length() < 3 || kisi(s(q, "TCKIMLIKNO_KIMICIN")) == null) return err("Randevu bilgileri eksik.");
        if (slots(h).noneMatch(x -> s(x, "GUN").equals(gun) && s(x, "DERSSAAT").equals(ds)) || dolu(h, t, ds) != null)
          return err("Seçilen randevu saati uygun değil.");
        u = o("ID_RANDEVU", id(), "AD", s(q, "AD").trim(), "TARIH", t, "DERSSAAT", ds, "KIMICIN", s(q, "TCKIMLIKNO_KIMICIN"), "KIME", h, "KIM", me, "GELDI", false);
        tablo("randevular").add(u);
        return o("Randevu", one(randevu(u)));
      }
      case "RandevuListe":
        return o("Randevu", arr(randevularim().filter(x -> ay(s(x, "TARIH"))).sorted(comparing(x -> s(x, "TARIH") + s(x, "DERSSAAT"))).map(this::randevu)));
      case "RandevuSil":
        u = find("randevular", "ID_RANDEVU", v("ID_RANDEVU"));
        if (u == null || !(yonetici(me) || randevularim().anyMatch(u::equals))) return err("Randevu bulunamadı veya iptal yetkiniz yok.");
        tablo("randevular").remove(u);
        return o("SONUC", true);
      case "OgrenciOgretmenGetir":
        if (!gorebilir(v("TCKIMLIKNO_OGR"))) return err("Bu öğrencinin bilgilerini görme yetkiniz bulunmamaktadır.");
        return o("Ogretmen", arr(ogretmenleri(v("TCKIMLIKNO_OGR")).stream().map(this::kim)));
      case "DanismanSinifGetir":
        return o("Sinif", arr(st("siniflar").filter(k -> s(k, "DANISMAN").equals(me)).map(k -> o("ID_SINIF", i(s(k, "ID_SINIF")), "SINIF", s(k, "AD"), "SUBE", subeAd(k),
            "OGRENCILISTE", arr(ogrencileri(s(k, "ID_SINIF")).map(og -> { JsonObject r = kim(tc(og)); r.add("VELILISTE", arr(veliler(tc(og)).map(vl -> kim(tc(vl))))); return r; })),
            "RANDEVU_KULLANICI", arr(st("kullanicilar").filter(y -> strs(y, "SUBELER").contains(s(k, "ID_SUBE")) && strs(y, "TIPLER").stream().anyMatch(RANDEVU::contains))
                .map(y -> { JsonObject r = kim(tc(y)); r.addProperty("KULLANICITIPI", tipAd(strs(y, "TIPLER").stream().filter(RANDEVU::contains).findFirst().get())); return r; }))))));
      case "PersonelTelefonListele": return o("KullaniciTelefon", arr(strs(kisi(me), "TELEFONLAR").stream().map(t -> o("TELEFON", t))));
      case "AramaDurumListele": return o("AramaDurum", tablo("aramaDurum"));
      case "AramaSebepListele": return o("AramaSebep", tablo("aramaSebep"));
      case "AramaKayitsiz": {
        boolean ok = v("TEL_ARAYAN").replaceAll("\\D", "").length() >= 10 && v("TEL_ARANAN").replaceAll("\\D", "").length() >= 10;
        if (ok) arama("", "4");
        return o("AramaKayitsiz", one(o("DURUM", ok ? "NOERROR" : "Telefon numarası hatalı.")));
      }
      case "CmuAramaKaydet": return o("GUID", arama(v("GUID"), v("ID_ARAMADURUM")));
      case "Liste": // AramaKimAramis/Liste
        return o("AramaVeli", arr(st("aramalar").filter(r -> yonetici(me) || s(r, "KIM").equals(me))
            .sorted(comparing((JsonObject r) -> s(r, "TARIH") + s(r, "SAAT")).reversed())
            .map(r -> o("ARAMADURUM", s(find("aramaDurum", "ID_ARAMADURUM", s(r, "ID_ARAMADURUM")), "AD"),
                "ARAMASEBEP", s(find("aramaSebep", "ID_ARAMASEBEP", s(r, "ID_ARAMASEBEP")), "AD"), "ARANAN_ADSOYAD", s(r, "ADSOYAD_ARANAN"),
                "KIMICIN_ADSOYAD", adSoyad(s(r, "TC_ARAMASEBEP")), "ARANAN_TELEFON", s(r, "TEL_ARANAN"), "ARAYAN_ADSOYAD", adSoyad(s(r, "KIM")),
                "ARAYAN_TCKIMLIKNO", s(r, "KIM"), "KYE_TARIH", trd(s(r, "TARIH")) + " " + s(r, "SAAT"), "SAAT", s(r, "SAAT"), "TARIH", trd(s(r, "TARIH"))))));
      case "MesajDetay": {
        String ki = v("TCKIMLIKNO_KIME"), og = v("TCKIMLIKNO_KIMICIN");
        int n = v("MESAJSAYISI").isEmpty() ? 0 : i(v("MESAJSAYISI"));
        List<JsonObject> ks = konusma(me, ki, og);
        if (n > 0 && ks.size() > n) ks = ks.subList(ks.size() - n, ks.size());
        JsonArray r = arr(ks.stream().map(x -> o("ID_BILGINOT", s(x, "ID_BILGINOT"), "KIM", one(kim(s(x, "KIM"))), "KIME", one(kim(s(x, "KIME"))),
            "KIMICIN", one(kim(og)), "MESAJ", one(o("AD", s(x, "AD"), "KYE_TARIH", trd(s(x, "TARIH")), "KYE_SAAT", s(x, "SAAT"),
                "OKUNDU", bool(x, "OKUNDU"), "ID_MEDYATUR", s(x, "ID_MEDYATUR"), "GUID", s(x, "GUID"))))));
        ks.stream().filter(x -> s(x, "KIME").equals(me)).forEach(x -> x.addProperty("OKUNDU", true));
        return o("MesajDetay", r);
      }
      case "MesajSil":
        u = find("mesajlar", "ID_BILGINOT", v("ID_BILGINOT"));
        if (u == null || !s(u, "KIM").equals(me)) return err("Mesaj bulunamadı veya silme yetkiniz yok.");
        u.addProperty("SILINDI", true);
        return o("SONUC", true);
      case "BilgiNotEkle": {
        List<String[]> ch = ciftler(ja(q, "KULLANICILISTE"), ja(q, "SINIFLISTE"));
        if (s(q, "AD").isBlank() || ch.isEmpty()) return err("Mesaj metni veya alıcı bulunamadı.");
        return o("BilgiNot", arr(ch.stream().map(x -> { JsonObject r = mesaj(x[0], x[1], s(q, "AD"), "1", ""); return o("ID_BILGINOT", s(r, "ID_BILGINOT"), "AD", s(r, "AD")); })));
      }
      case "BilgiNotDokumanEkle": {
        JsonArray kl = new JsonArray();
        if (p.containsKey("TCKIMLIKNO_KIME")) kl.add(o("TCKIMLIKNO_KIME", v("TCKIMLIKNO_KIME"), "TCKIMLIKNO_KIMICIN", v("TCKIMLIKNO_KIMICIN")));
        if (!v("KULLANICILIST").isEmpty()) kl.addAll(ja(JsonParser.parseString(v("KULLANICILIST")).getAsJsonObject(), "KULLANICILIST"));
        List<String[]> ch = ciftler(kl, v("SINIFLIST").isEmpty() ? null : ja(JsonParser.parseString(v("SINIFLIST")).getAsJsonObject(), "SINIFLIST"));
        String gd = v("DOSYAGUID"), tur = v("ID_MEDYATUR");
        if (gd.isEmpty() || ch.isEmpty()) return err("Dosya veya alıcı bulunamadı.");
        String ad = tur.equals("2") ? "Resim" : tur.equals("3") ? "Video" : "Doküman";
        return o("Dokuman", arr(ch.stream().map(x -> o("GUID", gd, "ID_BILGINOT", s(mesaj(x[0], x[1], ad, tur, gd), "ID_BILGINOT")))));
      }
      case "SiraliListe": return o("MesajSiraliListe", siraliListe());
      case "OgretmenSinifGetir":
        return o("OgretmenSinif", arr(siniflari(me).stream().map(this::sinif).filter(Objects::nonNull)
            .map(k -> o("SUBEAD", subeAd(k), "SINIF", s(k, "AD"), "ID_SINIF", i(s(k, "ID_SINIF"))))));
      case "SinifOgrenciGetir":
        return o("SinifOgrenci", arr(ogrencileri(v("ID_SINIF")).map(og -> o("TCKIMLIKNO", tc(og), "ADSOYAD", adSoyad(tc(og))))));
      case "DijitalOptikDegerlendir": return optik();
    }
    return new Out(404, "application/json; charset=utf-8", g.toJson(err("Bilinmeyen istek: " + path)).getBytes(U));
  }

  // ---- records ----

  JsonObject tels(JsonObject k) { // up to three guardian phone slots, "" when empty
    JsonObject r = new JsonObject();
    JsonArray t = ja(k, "TEL");
    for (int n = 1; n <= 3; n++) {
      JsonArray e = t.size() >= n ? t.get(n - 1).getAsJsonArray() : new JsonArray();
      r.addProperty("TELEFON" + n, e.size() > 0 ? e.get(0).getAsString() : "");
      r.addProperty("SAHIBI_ADSOYAD" + n, e.size() > 1 ? e.get(1).getAsString() : "");
      r.addProperty("SAHIBI_YAKINLIK" + n, e.size() > 2 ? e.get(2).getAsString() : "");
    }
    return r;
  }
  JsonObject donem1(JsonObject k) {
    JsonObject sn = sinif(s(k, "ID_SINIF")), vl = veliler(tc(k)).findFirst().orElse(null);
    return o("ID_SUBE", i(s(sn, "ID_SUBE")), "SUBEAD", subeAd(sn), "TCKIMLIKNO", tc(k), "OGRAD", s(k, "AD"), "OGRSOYAD", s(k, "SOYAD"),
        "ID_KADEME", i(s(sn, "ID_KADEME3")), "SINIFAD", s(sn, "AD"),
        "VELI", o("OGR_TCKIMLIKNO", tc(k), "VELITCKIMLIKNO", tc(vl), "VELIADSOYAD", vl == null ? "" : adSoyad(tc(vl))), "TELEFON", tels(k));
  }
  JsonObject donem2(JsonObject k) {
    JsonObject r = tels(k);
    r.addProperty("TCKIMLIKNO", tc(k)); r.addProperty("OGRAD", s(k, "AD")); r.addProperty("OGRSOYAD", s(k, "SOYAD"));
    r.addProperty("KAYITDURUM", s(k, "KAYITDURUM"));
    r.addProperty("TEL_SUBE", s(find("subeler", "ID_SUBE", s(sinif(s(k, "ID_SINIF")), "ID_SUBE")), "TELEFON"));
    return r;
  }
  JsonObject kayit(String k, String sinif, String tarih, String dp) {
    return st(k).filter(r -> s(r, "ID_SINIF").equals(sinif) && s(r, "TARIH").equals(tarih) && s(r, "ID_DERSPROGRAM").equals(dp)).findFirst().orElse(null);
  }
  JsonArray liste(JsonObject r) { // a class record (attendance or nutrition) as the class screens read it
    return r == null ? new JsonArray() : one(o("KULLANICILISTE", arr(objs(ja(r, "LISTE")).map(e -> {
      JsonObject x = e.deepCopy(); x.addProperty("AD", ad(tc(e))); x.addProperty("SOYAD", soyad(tc(e))); return x; }))));
  }
  JsonObject beslenmeDurum(JsonObject r, JsonObject e) {
    return o("ID_BESLENME", s(r, "ID_BESLENME"), "ID_SINIF", s(r, "ID_SINIF"), "TARIH", s(r, "TARIH"), "KULLANICILISTE", one(o("TCKIMLIKNO", tc(e),
        "AD", ad(tc(e)), "SOYAD", soyad(tc(e)), "ID_BESLENMETUR", i(s(e, "ID_BESLENMETUR")), "ACIKLAMA", s(e, "ACIKLAMA"))));
  }
  JsonObject yoklamaDurum(JsonObject r, JsonObject e) {
    String ds = s(find("dersProgrami", "ID_DERSPROGRAM", s(r, "ID_DERSPROGRAM")), "DERSSAAT");
    JsonObject h = saat(ds);
    return o("TARIH", s(r, "TARIH"), "KULLANICILIST", one(o("TCKIMLIKNO", tc(e), "AD", ad(tc(e)), "SOYAD", soyad(tc(e)), "ID_SINIF", i(s(r, "ID_SINIF")),
        "ACIKLAMA", "", "YOKLAMALIST", one(o("ID_YOKLAMA", i(s(r, "ID_YOKLAMA")), "DERSSAAT", ds.isEmpty() ? 0 : i(ds),
            "BASSAAT", s(h, "BASSAAT"), "BITSAAT", s(h, "BITSAAT"), "GELDI", bool(e, "GELDI"))))));
  }
  JsonObject toplu(String tur, String sn) {
    return st("topluEtkinlik").filter(t -> s(t, "ID_ETKINLIKTUR").equals(tur) && s(t, "ID_SINIF").equals(sn)).findFirst().orElse(null);
  }
  Stream<JsonObject> slots(String tc) { return st("ogretmenSaat").filter(r -> s(r, "TC").equals(tc)); }
  JsonObject dolu(String h, String t, String ds) {
    return st("randevular").filter(x -> s(x, "KIME").equals(h) && s(x, "TARIH").equals(t) && s(x, "DERSSAAT").equals(ds)).findFirst().orElse(null);
  }
  Stream<JsonObject> randevularim() {
    List<String> cocuk = strs(kisi(me), "COCUKLAR");
    return st("randevular").filter(x -> s(x, "KIME").equals(me) || s(x, "KIM").equals(me) || cocuk.contains(s(x, "KIMICIN")));
  }
  JsonObject randevu(JsonObject x) {
    JsonObject h = saat(s(x, "DERSSAAT"));
    return o("ID_RANDEVU", s(x, "ID_RANDEVU"), "AD", s(x, "AD"), "TARIH", trd(s(x, "TARIH")), "GUN", gun(s(x, "TARIH")), "DERSSAAT", s(x, "DERSSAAT"),
        "BASSAAT", s(h, "BASSAAT"), "BITSAAT", s(h, "BITSAAT"), "KIMICIN_AD", ad(s(x, "KIMICIN")), "KIMICIN_SOYAD", soyad(s(x, "KIMICIN")),
        "KIME_AD", ad(s(x, "KIME")), "KIME_SOYAD", soyad(s(x, "KIME")));
  }
  JsonArray takvim() { // events, bulk-activity days and appointments of the month that concern the session user
    List<String> sn = siniflari(me), ben = new ArrayList<>(strs(kisi(me), "COCUKLAR"));
    ben.add(me);
    JsonArray r = new JsonArray();
    st("etkinlikler").filter(e -> ay(s(e, "TARIH")) && (s(e, "KIM").equals(me) || yonetici(me) || strs(e, "KULLANICILISTE").stream().anyMatch(ben::contains)
        || strs(e, "SINIFLISTE").stream().anyMatch(sn::contains))).forEach(e -> r.add(o("TUR", "ETKINLIK",
        "ACIKLAMA", s(e, "AD") + (bool(e, "TAMGUN") || s(e, "BASSAAT").isEmpty() ? "" : " " + s(e, "BASSAAT") + "-" + s(e, "BITSAAT")),
        "TARIH", s(e, "TARIH"), "RENK", null, "YETKI", s(e, "KIM").equals(me), "DURUM", false, "ID", s(e, "ID_ETKINLIK"))));
    st("topluEtkinlik").filter(t -> sn.contains(s(t, "ID_SINIF"))).forEach(t -> strs(t, "TARIHLER").stream().filter(this::ay).forEach(d -> r.add(o("TUR", "ETKINLIK",
        "ACIKLAMA", s(find("etkinlikTurleri", "ID_ETKINLIKTUR", s(t, "ID_ETKINLIKTUR")), "AD"), "TARIH", d, "RENK", null, "YETKI", true, "DURUM", false,
        "ID", "T" + s(t, "ID_ETKINLIKTUR") + "-" + s(t, "ID_SINIF") + "-" + d))));
    randevularim().filter(x -> ay(s(x, "TARIH"))).forEach(x -> r.add(o("TUR", "RANDEVU", "ACIKLAMA", s(x, "AD") + " - " + adSoyad(s(x, "KIMICIN")),
        "TARIH", s(x, "TARIH"), "RENK", null, "YETKI", true, "DURUM", bool(x, "GELDI"), "ID", s(x, "ID_RANDEVU"))));
    return r;
  }
  String arama(String guid, String durum) { // creates (empty guid) or updates a call record
    JsonObject r = guid.isEmpty() ? null : find("aramalar", "GUID", guid);
    if (r == null) tablo("aramalar").add(r = o("GUID", guid.isEmpty() ? UUID.randomUUID().toString() : guid, "KIM", me,
        "TARIH", LocalDate.now().toString(), "SAAT", LocalTime.now().format(HM)));
    for (String f : List.of("TEL_ARAYAN", "TEL_ARANAN", "ADSOYAD_ARANAN", "TC_ARAMASEBEP", "ID_ARAMASEBEP", "GORUSME_NOT", "SUBE_TEL"))
      if (p.containsKey(f)) r.addProperty(f, v(f));
    if (p.containsKey("TEL_SUBE")) r.addProperty("SUBE_TEL", v("TEL_SUBE"));
    if (!durum.isEmpty()) r.addProperty("ID_ARAMADURUM", durum);
    return s(r, "GUID");
  }

  // ---- messages ----

  static final Comparator<JsonObject> ZAMAN = comparing((JsonObject x) -> s(x, "TARIH") + s(x, "SAAT")).thenComparingInt(x -> i(s(x, "ID_BILGINOT")));
  Stream<JsonObject> mesajlar() { return st("mesajlar").filter(x -> !bool(x, "SILINDI")); }
  List<JsonObject> konusma(String a, String b, String ogr) {
    return mesajlar().filter(x -> s(x, "KIMICIN").equals(ogr) && (s(x, "KIM").equals(a) && s(x, "KIME").equals(b) || s(x, "KIM").equals(b) && s(x, "KIME").equals(a)))
        .sorted(ZAMAN).toList();
  }
  long okunmamis(List<JsonObject> ks, String tc) { return ks.stream().filter(x -> s(x, "KIME").equals(tc) && !bool(x, "OKUNDU")).count(); }
  JsonArray son(List<JsonObject> ks) {
    return arr(ks.stream().skip(Math.max(0, ks.size() - 1)).map(x -> o("AD", s(x, "AD"), "KYE_TARIH", trd(s(x, "TARIH")), "KYE_SAAT", s(x, "SAAT"))));
  }
  JsonObject mesaj(String kime, String ogr, String ad, String tur, String guid) {
    JsonObject x = o("ID_BILGINOT", id(), "AD", ad, "KIM", me, "KIME", kime, "KIMICIN", ogr, "TARIH", LocalDate.now().toString(),
        "SAAT", LocalTime.now().format(HM), "OKUNDU", false, "ID_MEDYATUR", tur, "GUID", guid);
    tablo("mesajlar").add(x);
    return x;
  }
  List<String[]> ciftler(JsonArray kl, JsonArray sl) { // (recipient, student) pairs from explicit pairs and whole classes
    Map<String, String[]> r = new LinkedHashMap<>();
    objs(kl).filter(e -> kisi(s(e, "TCKIMLIKNO_KIME")) != null && kisi(s(e, "TCKIMLIKNO_KIMICIN")) != null)
        .forEach(e -> r.put(s(e, "TCKIMLIKNO_KIME") + s(e, "TCKIMLIKNO_KIMICIN"), new String[]{s(e, "TCKIMLIKNO_KIME"), s(e, "TCKIMLIKNO_KIMICIN")}));
    if (sl != null) sl.forEach(e -> ogrencileri(e.isJsonObject() ? s(e.getAsJsonObject(), "ID_SINIF") : e.getAsString())
        .forEach(og -> veliler(tc(og)).forEach(vl -> r.put(tc(vl) + tc(og), new String[]{tc(vl), tc(og)}))));
    return new ArrayList<>(r.values());
  }
  JsonObject ogretmenMesajListe() {
    JsonArray r = new JsonArray();
    for (String sid : siniflari(me)) {
      JsonObject k = sinif(sid);
      JsonArray kl = new JsonArray();
      ogrencileri(sid).forEach(og -> veliler(tc(og)).forEach(vl -> {
        List<JsonObject> ks = konusma(me, tc(vl), tc(og));
        long n = okunmamis(ks, me);
        kl.add(o("OGRENCI_SINIF_AD", s(k, "AD"), "OKUNMAYANMESAJSAYISI", "" + n, "TCKIMLIKNO_KIME", tc(vl), "KIMEAD", s(vl, "AD"),
            "KIMESOYAD", s(vl, "SOYAD"), "TCKIMLIKNO_KIMICIN", tc(og), "KIMICINAD", s(og, "AD"), "KIMICINSOYAD", s(og, "SOYAD"), "SONMESAJ", son(ks)));
      }));
      r.add(o("ID_SINIF", sid, "AD", s(k, "AD"), "KULLANICILISTE", kl));
    }
    return o("MesajListeOgretmen", r);
  }
  JsonObject veliMesajListe() {
    JsonArray r = new JsonArray();
    for (String og : strs(kisi(me), "COCUKLAR")) for (String t : ogretmenleri(og)) {
      List<JsonObject> ks = konusma(me, t, og);
      r.add(o("OKUNMAYANMESAJSAYISI", okunmamis(ks, me), "KIME", one(kim(t)), "KIMICIN", one(kim(og)),
          "KULLANICITIPI", arr(tipler(t).stream().map(x -> o("AD", tipAd(x)))),
          "DERSLER", arr(st("dersProgrami").filter(d -> s(d, "TC").equals(t) && s(d, "ID_SINIF").equals(sinifOf(og))).map(d -> s(d, "DERS")).distinct().map(x -> o("AD", x))),
          "SONMESAJ", son(ks)));
    }
    return o("MesajListe", r);
  }
  JsonArray siraliListe() { // conversations, latest first; managers (in a manager role) see all
    boolean hepsi = YONETICI.contains(v("ID_KULLANICITIPI")) && tipler(me).contains(v("ID_KULLANICITIPI"));
    Map<String, List<JsonObject>> th = new LinkedHashMap<>();
    mesajlar().filter(x -> hepsi || s(x, "KIM").equals(me) || s(x, "KIME").equals(me)).sorted(ZAMAN).forEach(x -> {
      String a = s(x, "KIM"), b = s(x, "KIME");
      th.computeIfAbsent((a.compareTo(b) < 0 ? a + b : b + a) + s(x, "KIMICIN"), k -> new ArrayList<>()).add(x);
    });
    return arr(th.values().stream().sorted(comparing((List<JsonObject> l) -> l.get(l.size() - 1), ZAMAN).reversed()).map(l -> {
      JsonObject x = l.get(l.size() - 1);
      String ki = s(x, "KIMICIN");
      return o("KIMICIN_TCKIMLIKNO", ki, "KIM_TCKIMLIKNO", s(x, "KIM"), "KIME_TCKIMLIKNO", s(x, "KIME"), "KIMICIN", adSoyad(ki), "KIM", adSoyad(s(x, "KIM")),
          "KIME", adSoyad(s(x, "KIME")), "ACIKLAMA", s(sinif(sinifOf(ki)), "AD"), "OKUNMAMISMESAJSAYISI", l.stream().filter(y -> !bool(y, "OKUNDU")).count(),
          "SONMESAJ", s(x, "AD"), "SONMESAJTARIH", trd(s(x, "TARIH")) + " " + s(x, "SAAT"));
    }));
  }

  // ---- optical form, pages ----

  JsonObject optik() {
    String key = s(db.getAsJsonObject("optikAnahtar"), v("TESTNO"));
    if (key.isEmpty()) return err("Bu test numarasına ait cevap anahtarı bulunamadı.");
    JsonElement oc = j.get("OGRENCICVP");
    Map<String, String> cv = new HashMap<>();
    objs(oc.isJsonArray() ? oc.getAsJsonArray() : JsonParser.parseString(oc.getAsString()).getAsJsonArray()).forEach(e -> cv.put(s(e, "SNO"), s(e, "CVP")));
    int d = 0, y = 0;
    JsonArray ka = new JsonArray();
    for (int n = 1; n <= key.length(); n++) {
      String k = "" + key.charAt(n - 1), c = cv.getOrDefault("" + n, "");
      if (c.equals(k)) d++; else if (!c.isEmpty()) y++;
      ka.add(o("SNO", n, "CVP", k));
    }
    JsonObject sonuc = o("DOGRU", d, "YANLIS", y, "BOS", key.length() - d - y), kay = sonuc.deepCopy();
    kay.addProperty("TCOGRENCI", v("TCOGRENCI")); kay.addProperty("TESTNO", v("TESTNO")); kay.addProperty("KIM", me);
    tablo("optikSonuclar").add(kay);
    return o("OGRENCICVP", one(sonuc), "CVPANAHTAR", ka);
  }
  String ftk(String tc) {
    List<String> kimler = new ArrayList<>(strs(kisi(tc), "COCUKLAR"));
    kimler.add(tc);
    return "<html><head><meta charset=\"utf-8\"><title>FTK</title></head><body>" + st("ftk").filter(f -> kimler.contains(s(f, "TC")))
        .map(f -> "<p><a href=\"" + abs(s(f, "URL")) + "\">" + s(f, "AD") + "</a></p>").collect(Collectors.joining()) + "</body></html>";
  }
  String yemek(String t) {
    LocalDate d = day(t);
    String m = s(db.getAsJsonObject("yemekMenusu"), "" + d.getDayOfWeek().getValue());
    return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>" + d.format(TRF)
        + " Yemek Listesi</h3><p>" + (m.isEmpty() ? "Bu tarih için yemek listesi bulunmamaktadır." : m.replace(", ", "<br>")) + "</p></body></html>";
  }
}
