package unnamed;

/** One round of the bitsliced cipher; it works on the CipherState it was built with. */
interface BlockTransform {
    void apply(byte[] input, byte[] output);
}
