/*
 * Links Android library archives into a Maven build. Each AAR is unzipped once under target/aars.
 * Its classes and bundled jars are copied into the main or test class directory, and its res
 * folder is rewritten into res-fixed. main then runs aapt once over the app's res plus every
 * library's res-fixed folder and reads the R.txt that aapt emits. For each library package it
 * writes an R class holding that library's symbols with the app's linked values, and it finally
 * writes the test properties file. Unzipped folders, stamps and res-fixed folders are reused on
 * later runs, so each step is skipped when its output already exists.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources): Maven cannot put AARs on a class path and Debian has
 * only aapt v1, so this unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
 * rewrites the AARs' res folders into a form aapt v1 links, links them with src/main/res against framework-res.apk,
 * writes the app's R and one small R per library package, and the properties Robolectric reads.
 * Arguments: project dir, build dir, framework-res.apk, app AARs, test AARs (both path-separator lists).
 */
public final class AarBuild {

    /**
     * Result of unpack for one AAR; res or rTxt stays null when the archive has no res folder or
     * no R.txt, and the library then adds no -S or no R class.
     */
    static final class Lib {
        String pkg;
        Path res;
        Path rTxt;
    }

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        List<String> appAars = split(args.length > 3 ? args[3] : "");
        List<String> testAars = split(args.length > 4 ? args[4] : "");
        // An AAR named on both lists is unpacked only into the main classes.
        testAars.removeAll(appAars);
        Path unpacked = target.resolve("aars");
        List<Lib> libs = new ArrayList<>();
        for (String aar : appAars) {
            // Only app AARs are kept as Lib, so test-only AARs add classes but no resources and no
            // R class.
            libs.add(unpack(Paths.get(aar), unpacked, target.resolve("classes")));
        }
        for (String aar : testAars) {
            unpack(Paths.get(aar), unpacked, target.resolve("test-classes"));
        }
        // The first -S wins: the app, then Material, then AppCompat, then the rest.
        libs.sort(Comparator.comparingInt(l -> l.pkg.startsWith("com.google.android.material") ? 0
                : l.pkg.startsWith("androidx.appcompat") ? 1 : 2));
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("aapt");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m with -J writes the app's R.java under gen, -F writes the resource package the test
        // properties point to, and --output-text-symbols writes the R.txt read below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString(), "-S", base.resolve("src/main/res").toString()));
        // Libraries follow src/main/res in sorted order; List.sort is stable, so libraries of
        // equal rank keep their command-line order.
        for (Lib lib : libs) {
            if (lib.res != null) {
                cmd.add("-S");
                cmd.add(lib.res.toString());
            }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // inheritIO sends aapt's messages to the build log; a nonzero exit stops the build before
        // any R class or properties file is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Map<String, String> linked = readSymbols(symbols.resolve("R.txt"));
        Map<String, Set<String>> byPackage = new LinkedHashMap<>();
        for (Lib lib : libs) {
            // A library with the app's package gets no extra R, leaving that package's R to aapt;
            // AARs sharing a package merge into one symbol set with duplicates collapsed.
            if (lib.rTxt != null && !lib.pkg.equals("com.lanvevia.app")) {
                byPackage.computeIfAbsent(lib.pkg, k -> new LinkedHashSet<>()).addAll(readSymbols(lib.rTxt).keySet());
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            writeLibraryR(gen, e.getKey(), e.getValue(), linked);
        }
        // Written under test-classes so it lands on the test class path; the paths are absolute
        // because base and target were made absolute.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.lanvevia.app\n");
    }

    /**
     * Keeps only entries ending in .aar, so an empty argument yields an empty list.
     */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(java.io.File.pathSeparator)) {
            if (s.endsWith(".aar")) {
                out.add(s);
            }
        }
        return out;
    }

    /** Unzips an AAR once, copies its classes (and libs/*.jar) into classesDir, and fixes its res for aapt v1. */
    static Lib unpack(Path aar, Path unpacked, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replace(".aar", "");
        Path dir = unpacked.resolve(name);
        // An existing folder is taken as an earlier unzip and reused as is.
        if (!Files.isDirectory(dir)) {
            unzip(Files.newInputStream(aar), dir);
        }
        // The stamp lives inside classesDir, so cleaning that directory also forces the classes to
        // be copied again.
        Path stamp = classesDir.resolve("META-INF/aar/" + name);
        if (!Files.exists(stamp)) {
            if (Files.exists(dir.resolve("classes.jar"))) {
                unzip(Files.newInputStream(dir.resolve("classes.jar")), classesDir);
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> jars = Files.list(dir.resolve("libs"))) {
                    for (Path jar : (Iterable<Path>) jars::iterator) {
                        unzip(Files.newInputStream(jar), classesDir);
                    }
                }
            }
            Files.createDirectories(stamp.getParent());
            Files.writeString(stamp, aar.toString());
        }
        Lib lib = new Lib();
        // Uses the first package attribute in the manifest and falls back to the file name without
        // .aar.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        lib.pkg = m.find() ? m.group(1) : name;
        lib.rTxt = Files.exists(dir.resolve("R.txt")) ? dir.resolve("R.txt") : null;
        Path res = dir.resolve("res");
        Path fixed = dir.resolve("res-fixed");
        if (Files.isDirectory(res) && !Files.isDirectory(fixed)) {
            fixRes(res, fixed);
        }
        lib.res = Files.isDirectory(fixed) ? fixed : null;
        return lib;
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped because parents are created per file;
                // module-info.class and names containing .. are not extracted.
                if (e.isDirectory() || e.getName().endsWith("module-info.class") || e.getName().contains("..")) {
                    continue;
                }
                Path out = to.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes; REPLACE_EXISTING lets a later jar
                // overwrite a class an earlier one wrote.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Finds the API level qualifier in a folder name, e.g. values-night-v31 gives 31, which must
     * be followed by a dash or the end.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
    /**
     * Matches one attr with its name in group 1, either self-closed or with a body up to the first
     * closing tag; (?s) lets bodies span lines.
     */
    static final Pattern ATTR = Pattern.compile("(?s)<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)");

    /** Rewrites the constructs aapt v1 rejects (see BUILD-FACTS.md) and drops folders for API levels above 29. */
    static void fixRes(Path res, Path fixed) throws IOException {
        try (Stream<Path> folders = Files.list(res)) {
            for (Path folder : (Iterable<Path>) folders::iterator) {
                String fname = folder.getFileName().toString();
                Matcher v = VERSION.matcher(fname);
                // A folder such as values-v31 is dropped, while layout-v21 or a folder without a
                // version is copied.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                    continue;
                }
                Path outFolder = fixed.resolve(fname);
                Files.createDirectories(outFolder);
                try (Stream<Path> files = Files.list(folder)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        Path out = outFolder.resolve(f.getFileName().toString());
                        // Non-XML files such as images are copied unchanged.
                        if (!f.toString().endsWith(".xml")) {
                            Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                            continue;
                        }
                        String xml = Files.readString(f, StandardCharsets.UTF_8);
                        if (fname.startsWith("values")) {
                            // Turns <id name="x"/> and empty <id> pairs into <item type="id"
                            // name="x"/>, and a dimen ending in %, e.g. 50%, into a fraction item.
                            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                            xml = fixStyleables(xml);
                        } else {
                            // Outside values folders every "@id/ reference becomes "@+id/, so the
                            // id is declared where it is used.
                            xml = xml.replace("\"@id/", "\"@+id/");
                        }
                        Files.writeString(out, xml, StandardCharsets.UTF_8);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds each declare-styleable block attr by attr and leaves text outside the blocks
     * untouched.
     */
    static String fixStyleables(String xml) {
        Matcher block = STYLEABLE.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (block.find()) {
            Matcher attr = ATTR.matcher(block.group());
            StringBuilder inner = new StringBuilder();
            Set<String> seen = new LinkedHashSet<>();
            while (attr.find()) {
                String a = attr.group();
                // The seen set is reset per block, so only a repeat of a name within the same
                // block is removed.
                if (!seen.add(attr.group(1))) {
                    a = "";
                } else if (attr.group(1).startsWith("android:")) {
                    // For example, <attr name="android:textColor" format="color"/> becomes <attr
                    // name="android:textColor"/>.
                    a = a.replaceFirst("\\s+format=\"[^\"]*\"", "");
                }
                // quoteReplacement keeps any $ or backslash in the XML from being read as group
                // references.
                attr.appendReplacement(inner, Matcher.quoteReplacement(a));
            }
            attr.appendTail(inner);
            block.appendReplacement(sb, Matcher.quoteReplacement(inner.toString()));
        }
        block.appendTail(sb);
        return sb.toString();
    }

    /** R.txt lines keyed by "type name", e.g. "attr colorPrimary" -> "int attr colorPrimary 0x7f040001". */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // The limit of 4 keeps array values whole, e.g. "int[] styleable Foo { 0x1, 0x2 }"
            // gives value "{ 0x1, 0x2 }"; shorter lines such as blanks are dropped, and a later
            // duplicate key overwrites an earlier one.
            String[] p = line.trim().split(" ", 4);
            if (p.length >= 4) {
                out.put(p[1] + " " + p[2], line.trim());
            }
        }
        return out;
    }

    /** Library code reads its own package's R fields: those symbols, with the values of the linked app. */
    static void writeLibraryR(Path gen, String pkg, Set<String> keys, Map<String, String> linked) throws IOException {
        Map<String, StringBuilder> types = new LinkedHashMap<>();
        for (String key : keys) {
            String line = linked.get(key);
            // Symbols the app link did not produce are left out rather than given guessed values.
            if (line == null) {
                continue;
            }
            String[] p = line.split(" ", 4);
            // An int[] value like "{ 0x1, 0x2 }" is already a valid Java array initializer, so it
            // is pasted as is.
            String decl = p[0].equals("int[]") ? "public static int[] " + p[2] + " = " + p[3] + ";"
                    : "public static int " + p[2] + " = " + p[3] + ";";
            // Fields are grouped into one nested class per resource type, e.g. attr or styleable,
            // in first-seen order.
            types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    ").append(decl).append('\n');
        }
        // The fields are not final, so library code reading them compiles to field reads rather
        // than inlined constants.
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.toString());
    }
}
