/*
 * Holds one quiz question: its title, its answers, the correct index, an image number and the
 * index the user picked. Underscores in the stored text become double quotes.
 */
package com.quatevia.theorystudy;

public class Question {
	
	int id;
	String title;
	int true_answer;
	int img;
	String[] answers;
	int answered = -1;
	
	//construct question
	public Question (int id,String title,String answers,int true_answer,int img) {
		this.title = title.replace('_', '"');
		this.true_answer = true_answer;
		this.img = img;
		
		// Answers come from one pipe-separated string, so "A|B|C|D" yields indexes 0 to 3.
		this.answers = answers.replace('_', '"').split("\\|");
		
		this.id = id;
	}
	
	
		
	public String getTitle() {
		return title;
	}

	public String getAnswer(int x) {
		return answers[x];
	}
	
	public int getTrue() {
		return true_answer;
	}

	public String getImage() {
		return "i"+img;
	}
	
	public boolean hasImage() {
		return img != 0;
	}
	
	public void setAnswered(int x) {
		answered = x;
	}
	
	public int getAnswered() {
		return answered;
	}
	
	//if the user has given a wrong answer?
	public boolean wrong() {
		return true_answer != answered;
	}
	
}
