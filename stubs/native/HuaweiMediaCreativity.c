/* Stand-in for the editor engine's native library libHuaweiMediaCreativity (not served): an empty
 * shared library that HmcBase.init loads, built by the pom with the machine's gcc into
 * target/native, which the tests' java.library.path names. */
int hmc_stand_in;
