// Android resource + AAR step of the Maven build, run as a JDK single-file program
// (java tools/AndroidResources.java ...) by exec-maven-plugin in generate-sources.
// JDK only, no dependencies. What it does:
//   1. unpacks every AAR (list from maven-dependency-plugin:build-classpath) into <work>/aars/<name>/
//      and copies the classes of classes.jar and libs/*.jar into --classes (test AARs: --test-classes)
//   2. rewrites the AAR res/ trees into what Debian's aapt 1 accepts (aapt2-only syntax, see normalize())
//   3. builds <work>/framework-stub.apk: the public framework resources added after API 29 that the
//      libraries reference, pinned to their real API-35 ids read from android-all's android.R
//   4. runs aapt package over app res + library res -> <work>/resources.ap_ and <work>/R.txt
//   5. writes one R.java per library package (only that library's symbols, final ids from R.txt)
//   6. checks that the hand-kept R.java files of the app still agree with what aapt assigned
//   7. writes com/android/tools/test_config.properties for Robolectric
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
  static Map<String, List<String>> opts = new HashMap<>();

  static String opt(String k) {
    List<String> v = opts.get(k);
    if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing --" + k);
    return v.get(v.size() - 1);
  }

  static List<String> opts(String k) { return opts.getOrDefault(k, List.of()); }

  public static void main(String[] args) throws Exception {
    for (int i = 0; i < args.length; i++) {
      if (!args[i].startsWith("--")) throw new IllegalArgumentException("bad arg " + args[i]);
      opts.computeIfAbsent(args[i].substring(2), k -> new ArrayList<>()).add(args[++i]);
    }
    long t0 = System.currentTimeMillis();
    Path work = Path.of(opt("work"));
    Files.createDirectories(work);
    List<Path> mainAars = readList(opt("aars"));
    List<Path> testAars = new ArrayList<>(readList(opt("test-aars")));
    testAars.removeAll(mainAars);

    // 1. unpack
    List<Aar> aars = new ArrayList<>();
    for (Path p : mainAars) aars.add(unpack(p, work.resolve("aars"), Path.of(opt("classes"))));
    for (Path p : testAars) unpack(p, work.resolve("test-aars"), Path.of(opt("test-classes")));

    // 2. normalize library res for aapt 1
    Map<String, Integer> fixes = new TreeMap<>();
    for (Aar a : aars) if (Files.isDirectory(a.res)) normalize(a, fixes);
    log("normalized AAR res for aapt 1: " + fixes);

    // 3. framework stub
    Path stub = frameworkStub(work, aars);

    // 4. aapt
    Path apk = work.resolve("resources.ap_");
    List<String> cmd = new ArrayList<>(List.of(opt("aapt"), "package", "-f", "--auto-add-overlay",
        "-M", opt("manifest"), "-I", opt("framework-res"), "-I", stub.toString(),
        "-F", apk.toString(), "--output-text-symbols", work.toString(),
        "-J", work.resolve("r-unused").toString()));
    for (String r : opts("res")) if (Files.isDirectory(Path.of(r))) { cmd.add("-S"); cmd.add(r); }
    for (String a : opts("assets")) if (Files.isDirectory(Path.of(a))) { cmd.add("-A"); cmd.add(a); }
    // aapt 1 checks public.xml before it has seen the @+id/ of layouts: declare the app's ids up front
    Path appIds = work.resolve("app-ids");
    deleteTree(appIds);
    Set<String> ids = new TreeSet<>();
    for (String r : opts("res")) if (Files.isDirectory(Path.of(r)))
      try (Stream<Path> w = Files.walk(Path.of(r))) {
        for (Path f : w.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher pm = PLUS_ID.matcher(Files.readString(f));
          while (pm.find()) ids.add(pm.group(1));
        }
      }
    if (!ids.isEmpty()) {
      Files.createDirectories(appIds.resolve("values"));
      Files.writeString(appIds.resolve("values/ids.xml"), "<resources>\n" + ids.stream()
          .map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
      cmd.add("-S"); cmd.add(appIds.toString());
    }
    for (Aar a : aars) if (Files.isDirectory(a.res)) { cmd.add("-S"); cmd.add(a.res.toString()); }
    Files.createDirectories(work.resolve("r-unused"));
    run(cmd, "aapt package");
    // aapt 1 aborts unless attr is the first type (0x7f01), while the hand-kept R.java numbers anim
    // 0x7f01 and attr 0x7f03: public.xml pins them the other way round and the two are swapped here
    for (String s : opts("swap-type-ids")) {
      String[] t = s.split(":");
      swapTypeIds(apk, work.resolve("R.txt"), Integer.parseInt(t[0], 16), Integer.parseInt(t[1], 16));
    }

    // 5. library R classes
    Map<String, String> finalIds = readRTxt(work.resolve("R.txt"));
    Path rOut = Path.of(opt("r-out"));
    deleteTree(rOut);
    Set<String> srcR = new HashSet<>();
    for (String s : opts("src")) {
      Path sp = Path.of(s);
      if (Files.isDirectory(sp)) try (Stream<Path> w = Files.walk(sp)) {
        w.filter(f -> f.getFileName().toString().equals("R.java"))
            .forEach(f -> srcR.add(sp.relativize(f.getParent()).toString().replace('/', '.')));
      }
    }
    int pk = 0, missingSyms = 0;
    Map<String, Set<String>> byPkg = new TreeMap<>();
    for (Aar a : aars) {
      if (a.pkg == null || !Files.isRegularFile(a.dir.resolve("R.txt"))) continue;
      byPkg.computeIfAbsent(a.pkg, k -> new LinkedHashSet<>()).addAll(readRTxt(a.dir.resolve("R.txt")).keySet());
    }
    for (var e : byPkg.entrySet()) {
      if (e.getValue().isEmpty() || srcR.contains(e.getKey())) continue;
      missingSyms += writeR(rOut, e.getKey(), e.getValue(), finalIds);
      pk++;
    }
    log("wrote R classes for " + pk + " library packages" + (missingSyms > 0 ? " (" + missingSyms + " symbols absent from the final table, skipped)" : ""));

    // 6. check the app's hand-kept R.java files against aapt's ids
    boolean strict = !"warn".equals(opts.containsKey("r-check") ? opt("r-check") : "fail");
    int bad = 0;
    for (String f : opts("check-r")) bad += checkR(Path.of(f), finalIds);
    if (bad > 0 && strict) throw new RuntimeException(bad + " resource ids differ from the checked R.java files");

    // 7. Robolectric build-system API properties
    Path tc = Path.of(opt("test-config")).resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Files.writeString(tc, "android_merged_manifest=" + Path.of(opt("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + opt("package") + "\n");
    log("done in " + (System.currentTimeMillis() - t0) + " ms");
  }

  static void log(String s) { System.out.println("[android-res] " + s); }

  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Path.of(file)).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(File.pathSeparator)).filter(x -> x.endsWith(".aar")).map(Path::of)
        .collect(Collectors.toList());
  }

  static class Aar {
    Path dir, res;
    String pkg, name;
  }

  // ---------------------------------------------------------------- 1. unpack
  static Aar unpack(Path aar, Path root, Path classesOut) throws IOException {
    Aar a = new Aar();
    a.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    a.dir = root.resolve(a.name);
    a.res = a.dir.resolve("res");
    String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis() + ":v1";
    Path stampFile = a.dir.resolve(".unpacked");
    if (!(Files.isRegularFile(stampFile) && Files.readString(stampFile).equals(stamp))) {
      deleteTree(a.dir);
      Files.createDirectories(a.dir);
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          if (e.isDirectory()) continue;
          Path out = a.dir.resolve(e.getName()).normalize();
          if (!out.startsWith(a.dir)) continue;
          Files.createDirectories(out.getParent());
          Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      Files.writeString(stampFile, stamp);
    }
    Path mf = a.dir.resolve("AndroidManifest.xml");
    if (Files.isRegularFile(mf)) {
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
      if (m.find()) a.pkg = m.group(1);
    }
    // classes.jar and libs/*.jar -> the classes directory that is on Maven's classpath
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
    if (Files.isDirectory(a.dir.resolve("libs")))
      try (Stream<Path> l = Files.list(a.dir.resolve("libs"))) {
        l.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    for (Path jar : jars) {
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
              || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.startsWith("META-INF/versions/")) continue;
          Path out = classesOut.resolve(n).normalize();
          if (!out.startsWith(classesOut)) continue;
          Files.createDirectories(out.getParent());
          Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return a;
  }

  // ---------------------------------------------------------------- 2. normalize
  // AARs built by AGP 7/8 carry aapt2-only syntax. Each rewrite keeps the meaning:
  //  <id name="x"/>                        -> <item type="id" name="x"/>
  //  <macro name="m">v</macro> + @macro/m  -> v inlined, macro removed (aapt2 inlines macros too)
  //  <attr format=".." name="android:x"/>  -> <attr name="android:x"/> (a framework attr's format is the framework's)
  //  <dimen name="x">30%</dimen>           -> <item name="x" type="dimen">30%</item>
  //  @id/x used before its @+id/x          -> every @+id of the AAR pre-declared in values/zz-aapt1-ids.xml
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern FW_ATTR_FMT = Pattern.compile(
      "<attr\\s+(?:format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\")\\s*/>");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
  static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  static void normalize(Aar a, Map<String, Integer> fixes) throws IOException {
    List<Path> files;
    try (Stream<Path> w = Files.walk(a.res)) {
      files = w.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
    }
    files.remove(a.res.resolve("values/zz-aapt1-ids.xml"));
    Map<String, String> macros = new HashMap<>();
    for (Path f : files) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    Set<String> ids = new TreeSet<>();
    for (Path f : files) {
      String s = Files.readString(f), o = s;
      s = count(ID_TAG, s, m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>", "id-tag", fixes);
      s = count(MACRO, s, m -> "", "macro-def", fixes);
      for (int i = 0; i < 8 && MACRO_REF.matcher(s).find(); i++)
        s = count(MACRO_REF, s, m -> {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + f);
          return v;
        }, "macro-ref", fixes);
      s = count(FW_ATTR_FMT, s, m -> "<attr name=\"" + (m.group(1) != null ? m.group(1) : m.group(2)) + "\"/>",
          "framework-attr-format", fixes);
      s = count(FRACTION_DIMEN, s, m -> "<item name=\"" + m.group(1) + "\" type=\"dimen\">" + m.group(2) + "</item>",
          "fraction-dimen", fixes);
      Matcher pm = PLUS_ID.matcher(s);
      while (pm.find()) ids.add(pm.group(1));
      if (!s.equals(o)) Files.writeString(f, s);
    }
    if (!ids.isEmpty()) {
      StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Files.createDirectories(a.res.resolve("values"));
      Files.writeString(a.res.resolve("values/zz-aapt1-ids.xml"), b.append("</resources>\n"));
    }
  }

  interface Repl { String apply(Matcher m); }

  static String count(Pattern p, String s, Repl r, String what, Map<String, Integer> fixes) {
    Matcher m = p.matcher(s);
    StringBuilder b = new StringBuilder();
    int n = 0;
    while (m.find()) { m.appendReplacement(b, Matcher.quoteReplacement(r.apply(m))); n++; }
    m.appendTail(b);
    if (n > 0) fixes.merge(what, n, Integer::sum);
    return b.toString();
  }

  // ---------------------------------------------------------------- 3. framework stub
  // Debian's framework-res.apk is API 29. Newer public framework resources that library res
  // references (android:lStar = API 31, @android:color/system_* = API 31/34, ...) are supplied
  // by a second "android" package (id 0x01) given to aapt with another -I. Its ids are the real
  // ones (android.R in android-all), so the compiled resources are right on the API-35 runtime.
  static final String[] STUB_TYPES = {"attr", "color", "dimen", "bool", "id", "string", "integer", "drawable"};

  static Path frameworkStub(Path work, List<Aar> aars) throws Exception {
    Path stubApk = work.resolve("framework-stub.apk");
    String key = opt("android-jar") + "|" + opt("framework-res") + "|v1";
    Path keyFile = work.resolve("framework-stub.key");
    if (Files.isRegularFile(stubApk) && Files.isRegularFile(keyFile) && Files.readString(keyFile).equals(key))
      return stubApk;
    // public names of the API-29 framework
    Process p = new ProcessBuilder(opt("aapt"), "dump", "resources", opt("framework-res")).redirectErrorStream(true).start();
    Set<String> have = new HashSet<>();
    Map<String, Integer> typeIds = new HashMap<>();
    Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]+) android:([a-z]+)/([^:]+): flags=0x40000000");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (!m.find()) continue;
        have.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
        typeIds.putIfAbsent(m.group(2), Integer.parseInt(m.group(1), 16) >>> 16);
      }
    }
    if (p.waitFor() != 0 || have.isEmpty()) throw new RuntimeException("aapt dump of framework-res failed");
    // the API-35 ids from android-all's android.R
    Map<String, Integer> ids35 = new TreeMap<>();
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Path.of(opt("android-jar")).toUri().toURL()}, null)) {
      for (String t : STUB_TYPES) {
        Class<?> c = Class.forName("android.R$" + t, false, cl);
        for (Field f : c.getFields())
          if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) ids35.put(t + "/" + f.getName(), f.getInt(null));
      }
    }
    Map<String, String> attrFormats = Map.of("lStar", "float");
    StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
    int n = 0;
    for (var e : ids35.entrySet()) {
      if (have.contains(e.getKey())) continue;
      String t = e.getKey().substring(0, e.getKey().indexOf('/')), name = e.getKey().substring(t.length() + 1);
      // flagged (staged) APIs live in other type ids (0x01b7....); aapt 1 cannot mix them in
      if (!Objects.equals(typeIds.get(t), e.getValue() >>> 16)) continue;
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, name, e.getValue()));
      switch (t) {
        case "attr" -> defs.append("  <attr name=\"" + name + "\" format=\""
            + attrFormats.getOrDefault(name, "reference|string|integer|boolean|color|float|dimension|fraction") + "\"/>\n");
        case "color", "drawable" -> defs.append("  <" + t + " name=\"" + name + "\">#00000000</" + t + ">\n");
        case "dimen" -> defs.append("  <dimen name=\"" + name + "\">0dp</dimen>\n");
        case "bool" -> defs.append("  <bool name=\"" + name + "\">false</bool>\n");
        case "integer" -> defs.append("  <integer name=\"" + name + "\">0</integer>\n");
        case "id" -> defs.append("  <item type=\"id\" name=\"" + name + "\"/>\n");
        case "string" -> defs.append("  <string name=\"" + name + "\">\"\"</string>\n");
      }
      n++;
    }
    Path dir = work.resolve("framework-stub");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/defs.xml"), defs.append("</resources>\n"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(opt("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", stubApk.toString()), "aapt (framework stub)");
    Files.writeString(keyFile, key);
    log("framework stub: " + n + " public resources newer than API 29");
    return stubApk;
  }

  // ---------------------------------------------------------------- 4. run aapt
  // Lines that only come from the two-package "android" include set; harmless.
  static final Pattern NOISE = Pattern.compile(
      "ResTable_typeSpec entry count inconsistent|is beyond type entryCount|Entry identifier 0x[0-9a-f]+ is larger than entry count"
          + "|Package not found for resource #01|^\\s*$");

  static void run(List<String> cmd, String what) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> out = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) if (!NOISE.matcher(l).find()) out.add(l);
    }
    int rc = p.waitFor();
    out.forEach(l -> System.out.println("[" + what + "] " + l));
    if (rc != 0) throw new RuntimeException(what + " failed (exit " + rc + "): " + String.join(" ", cmd));
  }

  // ---------------------------------------------------------------- 4b. swap two type ids
  static int swapA, swapB;

  static int swapId(int v) {
    int t = (v >>> 16) & 0xff;
    if ((v >>> 24) != 0x7f || (t != swapA && t != swapB)) return v;
    return (v & 0xff00ffff) | ((t == swapA ? swapB : swapA) << 16);
  }

  static void swapTypeIds(Path apk, Path rTxt, int a, int b) throws IOException {
    swapA = a;
    swapB = b;
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] d = in.readAllBytes();
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(d).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) swapChunks(buf, 0, d.length);
        else if (e.getName().endsWith(".xml") && d.length > 8 && buf.getShort(0) == 0x0003) swapChunks(buf, 0, d.length);
        ZipEntry n = new ZipEntry(e.getName());
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(d);
          n.setMethod(ZipEntry.STORED);
          n.setSize(d.length);
          n.setCrc(crc.getValue());
        }
        out.putNextEntry(n);
        out.write(d);
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    Matcher m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(Files.readString(rTxt));
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swapId((int) Long.parseLong("7f" + m.group(1) + m.group(2), 16))));
    m.appendTail(sb);
    Files.writeString(rTxt, sb.toString());
    log(String.format("swapped type ids 0x%02x and 0x%02x", a, b));
  }

  /** Walks the chunks in [start, end) and swaps the two type ids wherever a resource id stands. */
  static void swapChunks(java.nio.ByteBuffer b, int start, int end) {
    for (int c = start; c + 8 <= end; ) {
      int type = b.getShort(c) & 0xffff, header = b.getShort(c + 2) & 0xffff, size = b.getInt(c + 4);
      switch (type) {
        case 0x0002: case 0x0003: swapChunks(b, c + header, c + size); break;      // table, xml
        case 0x0200: {                                                              // package
          int typeStrings = c + b.getInt(c + 268);
          int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
          int o1 = b.getInt(offsets + 4 * (swapA - 1)), o2 = b.getInt(offsets + 4 * (swapB - 1));
          b.putInt(offsets + 4 * (swapA - 1), o2).putInt(offsets + 4 * (swapB - 1), o1);
          swapChunks(b, c + header, c + size);
          break;
        }
        case 0x0202: b.put(c + 8, (byte) (swapId(0x7f000000 | (b.get(c + 8) & 0xff) << 16) >>> 16)); break; // type spec
        case 0x0201: {                                                              // type
          b.put(c + 8, (byte) (swapId(0x7f000000 | (b.get(c + 8) & 0xff) << 16) >>> 16));
          int count = b.getInt(c + 12), entries = c + b.getInt(c + 16);
          for (int i = 0; i < count; i++) {
            int off = b.getInt(c + header + 4 * i);
            if (off == -1) continue;
            int e = entries + off, esize = b.getShort(e) & 0xffff;
            if ((b.getShort(e + 2) & 0x0001) != 0) {                                 // bag
              b.putInt(e + 8, swapId(b.getInt(e + 8)));
              for (int k = 0, n = b.getInt(e + 12); k < n; k++) {
                int map = e + esize + 12 * k;
                b.putInt(map, swapId(b.getInt(map)));
                swapValue(b, map + 4);
              }
            } else {
              swapValue(b, e + esize);
            }
          }
          break;
        }
        case 0x0180:                                                                // xml resource map
          for (int i = c + header; i < c + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
          break;
        case 0x0102: {                                                              // xml start element
          int ext = c + header, at = ext + (b.getShort(ext + 8) & 0xffff);
          for (int i = 0, n = b.getShort(ext + 12) & 0xffff; i < n; i++) swapValue(b, at + (b.getShort(ext + 10) & 0xffff) * i + 12);
          break;
        }
        case 0x0104: swapValue(b, c + header + 4); break;                           // xml cdata
        default: break;
      }
      c += size;
    }
  }

  static void swapValue(java.nio.ByteBuffer b, int v) {
    int dataType = b.get(v + 3) & 0xff;
    if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) b.putInt(v + 4, swapId(b.getInt(v + 4)));
  }

  // ---------------------------------------------------------------- 5. R classes
  // R.txt line: "int color orange 0x7f05027c" | "int[] styleable Foo { 0x1, 0x2 }" | "int styleable Foo_bar 0"
  static Map<String, String> readRTxt(Path f) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String l : Files.readAllLines(f)) {
      String[] p = l.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      m.put(p[1] + " " + p[2], p[0] + " " + p[3]);
    }
    return m;
  }

  static int writeR(Path out, String pkg, Set<String> syms, Map<String, String> finalIds) throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    int missing = 0;
    for (String s : syms) {
      String v = finalIds.get(s);
      if (v == null) {
        if (missing++ < 5) log("  " + pkg + ": R.txt symbol not in final table: " + s);
        continue;
      }
      String type = s.substring(0, s.indexOf(' ')), name = s.substring(type.length() + 1);
      StringBuilder b = types.computeIfAbsent(type, k -> new StringBuilder());
      if (v.startsWith("int[] ")) {
        String body = v.substring(6).trim();
        b.append("    public static final int[] ").append(name).append(" = ").append(body.equals("{ }") ? "{}" : body).append(";\n");
      } else {
        b.append("    public static final int ").append(name).append(" = ").append(v.substring(4)).append(";\n");
      }
    }
    StringBuilder src = new StringBuilder("// Generated by tools/AndroidResources.java from aapt's R.txt. Do not edit.\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (var e : types.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
          .append("() {}\n").append(e.getValue()).append("  }\n");
    src.append("}\n");
    Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src);
    return missing;
  }

  // ---------------------------------------------------------------- 6. check hand-kept R.java
  static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)");
  static final Pattern R_INT = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(-?\\d+|0x[0-9a-fA-F]+)\\s*;");
  static final Pattern R_ARR = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}");

  static int checkR(Path f, Map<String, String> finalIds) throws IOException {
    String type = null;
    int ok = 0, undefined = 0;
    List<String> diff = new ArrayList<>();
    for (String l : Files.readAllLines(f)) {
      Matcher c = R_CLASS.matcher(l);
      if (c.find() && !c.group(1).equals("R")) type = c.group(1);
      if (type == null) continue;
      Matcher m = R_INT.matcher(l), a = R_ARR.matcher(l);
      String key, want;
      if (a.find()) {
        key = type + " " + a.group(1);
        want = Arrays.stream(a.group(2).split(",")).map(String::trim).filter(x -> !x.isEmpty())
            .map(x -> String.format("0x%08x", Long.decode(x).intValue())).collect(Collectors.joining(","));
      } else if (m.find()) {
        key = type + " " + m.group(1);
        int v = Long.decode(m.group(2)).intValue();
        want = type.equals("styleable") ? Integer.toString(v) : String.format("0x%08x", v);
      } else continue;
      String got = finalIds.get(key);
      if (got == null) { undefined++; continue; }
      String g = got.startsWith("int[] ") ? got.substring(6).replaceAll("[{}\\s]", "") : got.substring(4).trim();
      if (type.equals("styleable") && !got.startsWith("int[]")) g = Integer.toString(Integer.decode(g));
      else if (!got.startsWith("int[]")) g = String.format("0x%08x", Long.decode(g).intValue());
      else g = Arrays.stream(g.split(",")).filter(x -> !x.isEmpty()).map(x -> String.format("0x%08x", Long.decode(x).intValue()))
          .collect(Collectors.joining(","));
      if (g.equals(want)) ok++; else diff.add(key + ": R.java " + want + ", aapt " + g);
    }
    log("R check " + f + ": " + ok + " match, " + diff.size() + " differ, " + undefined + " not defined in res");
    diff.forEach(d -> log("  differs: " + d));
    return diff.size();
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> w = Files.walk(p)) {
      for (Path x : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
