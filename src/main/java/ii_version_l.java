/**
 * When the arguments are exactly two words, both VERSION in any case, this writes the version
 * numbers to VERSION_<program>.TXT under I/TMP and returns true. IPRINT gets PRINT_VERSION; other
 * programs get VERSION1, a tab, and VERSION2.
 */
public class ii_version_l {
	public static final int VERSION2=1;
	public static final int VERSION1=12;
	public static final int PRINT_VERSION=6;

	public static boolean version_b(String[] sx, ii_z_l z_n) {
		if (2==z_n.count(sx) && z_n.equal_b(z_n.to_upper_s(sx[0]),"VERSION")
		&& z_n.equal_b(z_n.to_upper_s(sx[1]),"VERSION")) {
			String file_s=z_n.os_drive_s+z_n.dir_s+"I"+z_n.dir_s+"TMP"+z_n.dir_s+"VERSION_"+z_n.main_program_s+".TXT";
			ii_write_l write_n=new ii_write_l(z_n);
			if (write_n.open_b(file_s,"OT","/")) {
				write_n.write_b(z_n.equal_b(z_n.main_program_s,"IPRINT")?PRINT_VERSION+"":VERSION1+"\t"+VERSION2+"");
				write_n.close_v();
			}
			return true;
		}
		return false;
	}
}
