/*
 * Holds one face group: its name, its folder and its list of FaceDTO entries.
 */
package cn.com.midelia.sns.dto.face;

import java.util.ArrayList;
import java.util.List;

public class FaceGroupDTO {

	private int id;
	
	private String faceGroup;
	
	private String folder;
	
	private List<FaceDTO> faces;
	
	/**
	 * Starting with an empty list means getFaces returns a usable list, not null, until setFaces
	 * is called.
	 */
	public FaceGroupDTO(){
		faces = new ArrayList<FaceDTO>();
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaceGroup() {
		return faceGroup;
	}

	public void setFaceGroup(String faceGroup) {
		this.faceGroup = faceGroup;
	}

	public List<FaceDTO> getFaces() {
		return faces;
	}

	/**
	 * Stores the given list itself, replacing the constructor's list. Passing null makes getFaces
	 * return null.
	 */
	public void setFaces(List<FaceDTO> faces) {
		this.faces = faces;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}
}
