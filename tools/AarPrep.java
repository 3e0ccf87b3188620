import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by Maven with the JDK's single-file source launcher (java tools/AarPrep.java ...).
 *
 *  unpack <aarDir> <unpackDir> <classesOut>
 *      every <aarDir>/*.aar -> <unpackDir>/<name>/ ; its classes.jar and libs/*.jar are merged into <classesOut>
 *  aapt <manifest> <appRes> <unpackDir|-> <genDir> <apOut> <frameworkRes> [rtxt|extra] [modulePkg:modulePkg...]
 *      runs `aapt package` once over the app res plus (if unpackDir != "-") every unpacked AAR's res/,
 *      with --extra-packages for the AARs' packages, so each library gets its own R class.
 */
public class AarPrep {
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "unpack" -> unpack(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "aapt" -> aapt(a[1], a[2], a[3], a[4], a[5], a[6], a.length > 7 ? a[7] : "rtxt", a.length > 8 ? a[8] : "");
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    static void unpack(Path aarDir, Path unpackDir, Path classesOut) throws IOException {
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars;
        try (var s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        int done = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = unpackDir.resolve(name);
            if (Files.exists(dir.resolve(".done"))) continue;   // incremental
            unzip(aar, dir, n -> true);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (var s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path j : jars) unzip(j, classesOut, n -> !n.startsWith("META-INF/") || n.endsWith(".kotlin_module"));
            Files.writeString(dir.resolve(".done"), "");
            done++;
        }
        System.out.println("[AarPrep] " + done + " of " + aars.size() + " AARs unpacked (rest up to date): "
                + aarDir + " -> " + classesOut);
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** AARs are built with aapt2; rewrite the few constructs that Debian's aapt (aapt1) rejects. */
    static Set<String> fwAttrs;

    /** public android:attr names that the -I framework-res.apk knows (Debian's is API 29). */
    static Set<String> fwAttrs(String fw) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", fw).redirectErrorStream(true).start();
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_.]+)")
                .matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) out.add(m.group(1));
        p.waitFor();
        return out;
    }

    static void copyForAapt1(Path res, Path out) throws IOException {
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            Path o = out.resolve(res.relativize(f).toString());
            Files.createDirectories(o.getParent());
            String dir = f.getParent().getFileName().toString();
            if (dir.startsWith("values") && f.toString().endsWith(".xml")) {
                String x = Files.readString(f);
                // <id name="a"/>  ->  <item type="id" name="a"/>   (aapt1: "Found tag id where item is expected")
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // <attr format="dimension" name="android:translationX"/> in a styleable: aapt1 takes a format on a
                // framework attr as a redefinition ("already been defined"); the framework's own format stands.
                x = x.replaceAll("<attr format=\"[^\"]+\" name=\"(android:[A-Za-z0-9_]+)\"", "<attr name=\"$1\"");
                // <attr name="android:lStar"/> (API 31, unknown to an API 29 framework-res.apk): declare a local
                // attr "android_lStar" instead, so R.styleable.X_android_lStar still exists for the library code.
                Matcher m = Pattern.compile("<attr name=\"android:([A-Za-z0-9_]+)\"\\s*/>").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String r = fwAttrs.contains(m.group(1)) ? m.group()
                            : "<attr name=\"android_" + m.group(1) + "\" format=\"float\"/>";
                    if (!fwAttrs.contains(m.group(1))) System.out.println("[AarPrep] " + f + ": android:" + m.group(1) + " -> android_" + m.group(1));
                    m.appendReplacement(sb, Matcher.quoteReplacement(r));
                }
                m.appendTail(sb);
                Files.writeString(o, sb.toString());
            } else {
                Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void aapt(String manifest, String appRes, String unpackDir, String genDir, String apOut, String fw,
                     String libR, String modulePkgs) throws Exception {
        Path symDir = Path.of(genDir).getParent().resolve("aapt-symbols");
        Files.createDirectories(symDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest, "-I", fw, "-J", genDir, "-F", apOut, "-S", appRes));
        // the app's assets go into the resources file too: Robolectric's binary mode reads them from there
        Path assets = Path.of(manifest).resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        List<String> pkgs = new ArrayList<>();
        Map<String, Path> pkgRtxt = new LinkedHashMap<>();
        fwAttrs = fwAttrs(fw);
        if (!unpackDir.equals("-") && Files.isDirectory(Path.of(unpackDir))) {
            List<Path> libs;
            try (var s = Files.list(Path.of(unpackDir))) { libs = s.filter(Files::isDirectory).sorted().toList(); }
            Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
            for (Path lib : libs) {
                Path m = lib.resolve("AndroidManifest.xml");
                if (!Files.exists(m)) continue;
                Matcher mm = pkg.matcher(Files.readString(m));
                if (!mm.find()) continue;
                if (Files.isDirectory(lib.resolve("res"))) {
                    Path fixed = Path.of(genDir).getParent().resolve("aapt1-res").resolve(lib.getFileName().toString());
                    copyForAapt1(lib.resolve("res"), fixed);
                    cmd.add("-S"); cmd.add(fixed.toString());
                }
                if (!pkgs.contains(mm.group(1))) pkgs.add(mm.group(1));
                if (Files.exists(lib.resolve("R.txt"))) pkgRtxt.putIfAbsent(mm.group(1), lib.resolve("R.txt"));
            }
            if (!pkgs.isEmpty() && libR.equals("extra")) {
                // every library R gets ALL resources (simple, but ~10k fields x N libraries to compile)
                cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs));
            }
        }
        // the app's own library modules (their code imports <module>.R): each gets an R with every resource
        if (!modulePkgs.isBlank()) { cmd.add("--extra-packages"); cmd.add(modulePkgs); }
        cmd.add("--output-text-symbols"); cmd.add(symDir.toString());
        Files.createDirectories(Path.of(genDir));
        System.out.println("[AarPrep] aapt: app res + " + pkgs.size() + " library packages, library R mode " + libR);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) { System.err.println("[AarPrep] failed: " + String.join(" ", cmd)); System.exit(rc); }
        if (libR.equals("rtxt")) writeLibraryRs(symDir.resolve("R.txt"), pkgRtxt, Path.of(genDir));
    }

    /**
     * Like AGP: each library's R class holds only the symbols its own R.txt lists, with the ids
     * of the merged app resources (aapt --output-text-symbols R.txt).
     */
    static void writeLibraryRs(Path mergedRtxt, Map<String, Path> libs, Path genDir) throws IOException {
        Map<String, String> merged = new HashMap<>();   // "type name" -> "int[]|int value"
        for (String l : Files.readAllLines(mergedRtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        int fields = 0, missing = 0;
        for (var e : libs.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String l : Files.readAllLines(e.getValue())) {
                String[] f = l.split(" ", 4);
                if (f.length < 4) continue;
                String v = merged.get(f[1] + " " + f[2]);
                if (v == null) { missing++; continue; }
                String[] tv = v.split(" ", 2);
                String value = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("^\\{\\s*|\\s*}$", "") + " }" : tv[1];
                byType.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(tv[0]).append(' ').append(f[2])
                        .append(" = ").append(value).append(";\n");
                fields++;
            }
            if (byType.isEmpty()) continue;
            StringBuilder src = new StringBuilder("/* generated by tools/AarPrep.java from R.txt */\npackage ")
                    .append(e.getKey()).append(";\n\npublic final class R {\n");
            for (var t : byType.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n")
                   .append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path out = genDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
        System.out.println("[AarPrep] library R classes from R.txt: " + libs.size() + " packages, " + fields
                + " fields" + (missing > 0 ? ", " + missing + " symbols not in merged resources (skipped)" : ""));
    }
}
