// Compiles stubs/native/standins.c (the stand-in for the SDKs' native libraries, see its top) with gcc for the
// build machine, once under each library's name, into target/native (surefire's java.library.path).
def base = project.basedir
def src = new File(base, 'stubs/native/standins.c')
def out = new File(project.build.directory, 'native')
out.mkdirs()
def jdk = new File(System.getProperty('java.home'))
['metric-lib', 'debug-lib', 'similarity-search-lib', 'LGMAndroidPlatform'].each { name ->
    def lib = new File(out, "lib${name}.so")
    if (lib.exists() && lib.lastModified() >= src.lastModified()) return
    def cmd = ['gcc', '-shared', '-fPIC', '-O2', "-I${jdk}/include", "-I${jdk}/include/linux", src.path, '-o', lib.path]
    def proc = cmd.execute()
    def err = new StringBuilder()
    proc.consumeProcessErrorStream(err)
    if (proc.waitFor() != 0) throw new RuntimeException("gcc failed for lib${name}.so: ${err}")
}
