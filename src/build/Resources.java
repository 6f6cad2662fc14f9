// Build step, run by exec-maven-plugin with the JDK's single-file launcher (java Resources.java BASEDIR).
// Maven puts no AAR on a class path and has no Android resource step, so this program:
//  1. stages src/main/java into target/staged-src, less the files listed in src/build/out-of-build.txt
//     (other versions, kept in the tree);
//  2. unpacks each AAR's classes into target/classes and its res/ into target/res, rewritten for aapt v1;
//  3. runs Debian's aapt once over the app and library resources: R.java for com.belvetra, a small R for
//     each library package (its inner classes extend the app's), and the resource apk;
//  4. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Everything runs as one pass from main. The static macros map is filled while every resource
 * directory is scanned and is read later by rewrite, so the scan must finish before any file is
 * rewritten.
 */
public class Resources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int MAX_API = 29; // the framework-res.apk that aapt links against is API 29
    /**
     * Captures the API number at the end of a qualifier directory: values-v31 gives 31, while
     * values or values-night do not match and are always kept.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");
    /**
     * Maps each macro name to its trimmed body. A later definition of the same name overwrites an
     * earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory. With no argument this throws before any file is
        // touched.
        Path base = Path.of(args[0]), target = base.resolve("target");
        stageSources(base.resolve("src/main/java"), target.resolve("staged-src"), base.resolve("src/build/out-of-build.txt"));
        Path resRoot = target.resolve("res"), classes = target.resolve("classes");
        // target/res is rebuilt from scratch each run, so no resource from an AAR that is gone
        // stays behind. target/classes is only created, never cleared.
        deleteTree(resRoot);
        Files.createDirectories(classes);
        // Maps a library package to the resource types its R.txt lists. The sorted map and sets
        // make the generated R files come out in a fixed order.
        Map<String, Set<String>> libraryTypes = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        // The app directory is added first, so it is the first -S given to aapt and the directory
        // that receives the generated ids file.
        resDirs.add(copyRes(base.resolve("src/main/res"), resRoot.resolve("app")));
        List<Path> aars;
        // Sorting the names fixes the order of resDirs and hence the -S order. The aars directory
        // must exist, or Files.list throws.
        try (Stream<Path> s = Files.list(target.resolve("aars"))) { aars = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            // For example, lib.aar becomes lib, the folder its res/ entries go under.
            String name = aar.getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String pkg = null;
                Set<String> types = new TreeSet<>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // classes.jar and every jar under libs/ are expanded into the same directory,
                    // so a same-named class from a later AAR replaces an earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package comes from a text search of the manifest, and the first
                        // package attribute found is used.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        for (String line : read(zip.getInputStream(e)).split("\n")) {
                            String[] parts = line.trim().split(" ");
                            // An R.txt line such as "int string app_name 0x7f0f0001" splits into
                            // four parts, and parts[1] is the type, string. Lines with two parts
                            // or fewer are ignored.
                            if (parts.length > 2) types.add(parts[1]);
                        }
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // For res/values-v31/strings.xml, this gives values-v31.
                        String dir = n.split("/")[1];
                        Matcher v = VERSIONED.matcher(dir);
                        // values-v31 exceeds 29 and is skipped entry by entry. values-v21 and
                        // unversioned directories pass.
                        if (v.matches() && Integer.parseInt(v.group(1)) > MAX_API) continue;
                        // The entry keeps its res/ prefix, so files land under target/res/<aar
                        // name>/res/.
                        Path out = resRoot.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
                // Only an AAR that yielded at least one resource file adds a directory. Otherwise
                // it contributes classes only.
                if (Files.isDirectory(resRoot.resolve(name).resolve("res"))) resDirs.add(resRoot.resolve(name).resolve("res"));
                // A library gets an R only when its manifest named a package and its R.txt listed
                // at least one type. Two AARs with the same package merge their types.
                if (pkg != null && !types.isEmpty()) libraryTypes.computeIfAbsent(pkg, k -> new TreeSet<>()).addAll(types);
            }
        }
        // aapt v1 knows neither <macro> nor ids declared only by "@+id" in an overlay: gather both first.
        Set<String> ids = new TreeSet<>();
        // Both patterns are gathered from every directory before any rewrite, so a macro defined
        // in one library resolves references in another.
        for (Path dir : resDirs) for (Path f : xmlFiles(dir)) {
            String text = Files.readString(f);
            // Only macros whose body contains no tag are captured.
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            Matcher id = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(text);
            while (id.find()) ids.add(id.group(1));
        }
        // rewrite reads the complete macros map, which is why this loop is separate from the scan
        // above.
        for (Path dir : resDirs) for (Path f : xmlFiles(dir)) rewrite(f);
        StringBuilder idXml = new StringBuilder("<resources>\n");
        for (String id : ids) idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(resDirs.get(0).resolve("values"));
        // The ids are declared in the app directory, the first -S, so aapt sees each id declared
        // even when only an overlay used @+id.
        Files.writeString(resDirs.get(0).resolve("values/zz_generated_ids.xml"), idXml.append("</resources>\n"));

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m with -J writes R.java into gen. --auto-add-overlay accepts resources that appear only
        // in later -S directories. -F writes the resources.ap_ that the test config points to.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path dir : resDirs) { cmd.add("-S"); cmd.add(dir.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this console through inheritIO. A nonzero exit stops the run
        // before any R file or the config is touched.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path rFile = gen.resolve("com/belvetra/R.java");
        // Dropping final from the inner classes lets the library R classes written below extend
        // them.
        String r = Files.readString(rFile).replace("public static final class", "public static class");
        // Navigation graphs are staged as res/xml (aapt v1 has no navigation type); keep R.navigation for callers.
        Matcher xml = Pattern.compile("public static class xml \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(r);
        // The body of the xml class is copied into a new navigation class placed just before it,
        // so R.navigation.x and R.xml.x hold the same value. With no xml class, nothing changes.
        if (xml.find()) r = r.replaceFirst("public static class xml \\{", "public static class navigation {" + Matcher.quoteReplacement(xml.group(1)) + "\n    }\n    public static class xml {");
        // android:lStar (API 31) is dropped from the styleables; core's ColorStateList inflater reads this index.
        r = r.replaceFirst("(public static final int ColorStateListItem_lStar\\s*=\\s*(\\d+);)", "$1\n        public static final int ColorStateListItem_android_lStar = $2;");
        Files.writeString(rFile, r);
        Set<String> appTypes = new HashSet<>();
        // This is read after the navigation copy, so navigation counts as an app type too.
        Matcher t = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (t.find()) appTypes.add(t.group(1));
        for (Map.Entry<String, Set<String>> lib : libraryTypes.entrySet()) {
            // The app package already has the R that aapt wrote.
            if (lib.getKey().equals("com.belvetra")) continue;
            StringBuilder sb = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (String type : lib.getValue())
                if (appTypes.contains(type)) sb.append("    public static class ").append(type).append(" extends com.belvetra.R.").append(type).append(" {}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n"));
        }
        // The file sits under target/classes, so it is found on the class path.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.belvetra\n");
    }

    /** The rewrites aapt v1 needs in library (and app) resources. */
    static void rewrite(Path f) throws IOException {
        // o keeps the original text, so the file is written back only when some rewrite changed
        // it.
        String s = Files.readString(f), o = s;
        // <id> elements become id items. Macro definitions and every lStar attribute are removed.
        // A bare-number dimen, such as <dimen name="x">1.5</dimen>, becomes a float item, while
        // 4dp has a unit and stays. @navigation/ becomes @xml/ to match copyRes.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
             .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
             .replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "")
             .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
             .replaceAll("<attr name=\"android:lStar\"\\s*/>", "")
             .replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+)</dimen>", "<item type=\"dimen\" format=\"float\" name=\"$1\">$2</item>")
             .replace("@navigation/", "@xml/");
        // android: attributes lose their format in either attribute order. A percentage dimen such
        // as 50% becomes a fraction item; the float pattern above cannot match it, because of the
        // %.
        s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
             .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
             .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // References are substituted up to five times, so a macro whose value is another @macro/
        // reference also resolves. An unknown name is kept as written. A chain deeper than five
        // leaves @macro/ in the text.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            s = m.appendTail(sb).toString();
        }
        if (!s.equals(o)) Files.writeString(f, s);
    }

    /**
     * Copies file by file and renames a leading navigation prefix to xml: navigation/nav.xml
     * becomes xml/nav.xml, and navigation-v21 becomes xml-v21. A missing source copies nothing,
     * but its path is still returned and used.
     */
    static Path copyRes(Path from, Path to) throws IOException {
        if (Files.isDirectory(from)) try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(p).toString().replaceFirst("^navigation", "xml");
                Path out = to.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to;
    }

    /**
     * Each list line has its # comment removed and is trimmed. A line ending in / excludes every
     * file under that relative prefix; any other line is a glob matched against the whole relative
     * path. A missing list file is skipped.
     */
    static void stageSources(Path src, Path staged, Path... lists) throws IOException {
        List<String> out = new ArrayList<>();
        for (Path list : lists) if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) out.add(line);
        }
        // The staged tree is deleted first, so the plain Files.copy below never meets an existing
        // file.
        deleteTree(staged);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString();
                if (out.stream().anyMatch(x -> x.endsWith("/") ? rel.startsWith(x) : matches(x, rel))) continue;
                Path o = staged.resolve(rel);
                Files.createDirectories(o.getParent());
                Files.copy(p, o);
            }
        }
    }

    static boolean matches(String glob, String rel) {
        // The pattern is compiled on each call.
        return FileSystems.getDefault().getPathMatcher("glob:" + glob).matches(Path.of(rel));
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        // The walk is recursive and returns every path ending in .xml, in walk order.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    /**
     * Reads a nested jar from the AAR stream. Files.copy takes only the current entry, because
     * ZipInputStream reports the end of each entry. Directories and module-info.class are skipped,
     * and same-named files are replaced.
     */
    static void unzip(InputStream in, Path to) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
            Path out = to.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        // Closes the stream it is given and decodes its bytes as UTF-8.
        try (in) { return new String(in.readAllBytes(), "UTF-8"); }
    }

    /**
     * A missing path is a no-op. Reverse path order deletes children before their parents, so each
     * directory is empty when it is removed.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
